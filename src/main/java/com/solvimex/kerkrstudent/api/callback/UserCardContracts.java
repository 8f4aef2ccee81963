/*
 * Contract for listing a user's lottery cards and submitting one with contact details. The
 * listener receives a list of packets rather than the UserCardBean the service returns, or a plain
 * BaseResp for a submission.
 */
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
        void loadUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType);

        /**
         * sendCard takes these seven values in the same order, plus an observer.
         */
        void submitCard(String userId, String ticketId, int lotteryType, String lotteryNumber,
                         String userName, String phoneNumber, String address);
    }

    interface UserCardService {
        void fetchUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType, ResponseObserver<UserCardBean> observer);

        void sendCard(String userId, String ticketId, int lotteryType, String lotteryNumber,
                       String userName, String phoneNumber, String address, ResponseObserver<BaseResp> observer);
    }
}
