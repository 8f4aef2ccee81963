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
        void loadGoods(int userIdentity, int giftType);

        void exchangeGoods(int quantity, String phoneNo, String identityNo, int imei);

        void loadGoodsRecords(String userId, int page, int pageSize);
    }

    interface GoodsService {
        void fetchGoods(int giftType, int userIdentity, ResponseObserver<GoodsBean> observer);

        void sendExchange(int quantity, String phoneNo, String identityNo, int imei, ResponseObserver<BaseResp> observer);

        void fetchGoodsRecords(String userId, int page, int pageSize, ResponseObserver<GoodsRecordBean> observer);
    }
}
