/*
 * Contract for the goods catalogue, exchanging goods and listing exchange records. Each presenter
 * method has a service counterpart with identical parameters plus a ResponseObserver typed to the
 * bean the listener receives.
 */
package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;

public interface GoodsContracts {
    interface GoodsListener extends BaseContracts.BaseListener {
        void onResult(BaseResp result);

        void onGoods(GoodsBean goods);

        void onGoodsRecord(GoodsRecordBean goodsRecordBean);
    }

    interface GoodsPresenter extends BaseContracts.BasePresenter {
        /**
         * Catalogue paging is by start index and count, whereas loadGoodsRecords pages by page
         * number and size.
         */
        void loadGoods(int startIndex, int pageCount);

        void exchangeGoods(int giftNumber, String userId, String info, int chooseCount);

        void loadGoodsRecords(String userId, int page, int pageSize);
    }

    interface GoodsService {
        void fetchGoods(int startIndex, int pageCount, ResponseObserver<GoodsBean> observer);

        void sendExchange(int giftNumber, String userId, String info, int chooseCount, ResponseObserver<BaseResp> observer);

        void fetchGoodsRecords(String userId, int page, int pageSize, ResponseObserver<GoodsRecordBean> observer);
    }
}
