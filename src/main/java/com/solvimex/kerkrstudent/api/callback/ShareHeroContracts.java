/*
 * Contract for the share-hero feature: loading hero info and records, submitting a share and
 * claiming a reward. Presenter calls are answered through service observers and then listener
 * callbacks.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.ShareHeroInfoBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;

public interface ShareHeroContracts {
    interface ShareHeroListener extends BaseContracts.BaseListener {
        void onResult(BaseResp result);

        void onHeroInfo(ShareHeroInfoBean shareHeroInfo);

        void onHeroRecord(ShareHeroRecordBean heroRecord);

        /**
         * Kept separate from onResult, so a listener can tell a reward claim apart from other
         * plain BaseResp outcomes.
         */
        void onReceiveResult(BaseResp result);
    }

    interface ShareHeroPresenter extends BaseContracts.BasePresenter {
        void loadHeroInfo(String userId);

        void loadHeroRecords(String userId, int page, int pageSize);

        void shareHero(String userId, String oilSharedId);

        void receiveReward(String userId);
    }

    interface ShareHeroService {
        void fetchHeroRecords(String userId, int page, int pageSize, ResponseObserver<ShareHeroRecordBean> observer);

        void fetchHeroInfo(String userId, ResponseObserver<ShareHeroInfoBean> observer);

        /**
         * Only the share submission is signed; its presenter method takes no sign or timestamp.
         */
        void submitShare(String userId, String oilSharedId, String sign, long timestamp, ResponseObserver<BaseResp> observer);

        void claimReward(String userId, ResponseObserver<BaseResp> observer);
    }
}
