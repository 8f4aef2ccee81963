package com.solvimex.kerkrstudent.api.callback;

import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.UserCardBean;

import java.util.List;

public interface UserCardContracts {
    interface UserCardListener extends BaseContracts.BaseListener {
        void onResult(BaseResp result);

        void onPackets(List<UserCardBean.Packet> packets);
    }

    interface UserCardPresenter extends BaseContracts.BasePresenter {
        void loadUserCards(int giftType, String userId, int status, int page, int pageSize);

        void submitCard(String userId, String btnName, int cardId, String imei,
                         String ticketIds, String roomId, String deviceId);
    }

    interface UserCardService {
        void fetchUserCards(int giftType, String userId, int status, int page, int pageSize, ResponseObserver<UserCardBean> observer);

        void sendCard(String userId, String btnName, int cardId, String imei,
                       String ticketIds, String roomId, String deviceId, ResponseObserver<BaseResp> observer);
    }
}
