/*
 * Handles lottery card requests: a paged card list fetched through ApiManager.getResult, and a
 * card redemption with the recipient's contact details sent through postResult. Both methods fill
 * a HashMap with server field names and pass the caller's observer, which alone receives the
 * response.
 */
package com.solvimex.kerkrstudent.api.impl;

import com.solvimex.kerkrstudent.api.callback.UserCardContracts;
import com.solvimex.kerkrstudent.api.common.ApiManager;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.UserCardBean;

import java.util.HashMap;

/**
 * 抽卡券相关 Impl
 */

public class LotteryApiImpl implements UserCardContracts.UserCardService {

    /**
     * 获取抽卡券
     */
    @Override
    public void fetchUserCards(int lotteryType, String userId, int startIndex,
                               int pageCount, int searchType,
                               ResponseObserver<UserCardBean> listener) {
        // startIndex and pageCount page the card list.
        HashMap<String, Object> params = new HashMap<>();
        // lotteryType and searchType are ints sent unchanged; neither value is checked here.
        params.put("lotteryType", lotteryType);
        params.put("userId", userId);
        params.put("startIndex", startIndex);
        params.put("pageCount", pageCount);
        params.put("searchType", searchType);
        ApiManager.getInstance().getResult("/kerkr/onePacketLottery.jspx", params,
                listener);
    }

    /**
     * 发送地址
     */
    @Override
    public void sendCard(String userId, String ticketId, int lotteryType, String lotteryNumber,
                         String userName, String mobile, String address,
                         ResponseObserver<BaseResp> listener) {
        // This request goes out by POST.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("ticketId", ticketId);
        params.put("lotteryType", lotteryType);
        params.put("userName", userName);
        // mobile goes out under the key phoneNumber.
        params.put("phoneNumber", mobile);
        params.put("address", address);
        // lotteryNumber is a String here, while lotteryType stays an int. Keys are set by name, so
        // their order in the map does not matter.
        params.put("lotteryNumber", lotteryNumber);
        ApiManager.getInstance().postResult("/kerkr/convertTicketLottery.jspx", params,
                listener);
    }
}
