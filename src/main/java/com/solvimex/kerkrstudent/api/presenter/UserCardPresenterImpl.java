/*
 * Submits a card and loads a page of cards for a UserCardListener view through a LotteryApiImpl
 * service. Both methods check connectivity first, then call one service method with a
 * ResponseObserver built with this presenter. That observer's callbacks map onto the view's
 * onStart, onFinish, onError and a success method. submitCard reports the whole BaseResp through
 * onResult, while loadUserCards unpacks the response before handing it on. release cancels through
 * RequestRegistry using the same presenter object.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.UserCardContracts.UserCardListener;
import com.solvimex.kerkrstudent.api.callback.UserCardContracts.UserCardPresenter;
import com.solvimex.kerkrstudent.api.callback.UserCardContracts.UserCardService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.LotteryApiImpl;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.UserCardBean;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

public class UserCardPresenterImpl implements UserCardPresenter {

    /**
     * Used by every callback without a null check.
     */
    private UserCardListener view;

    private UserCardService service;

    public UserCardPresenterImpl(UserCardListener view) {
        this.view = view;
        // Created in the constructor rather than at the field, with the same result: one
        // LotteryApiImpl per presenter.
        service = new LotteryApiImpl();
    }

    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void submitCard(String userId, String ticketId, int lotteryType, String lotteryNumber, String userName, String phoneNumber, String address) {
        // Same offline rule as the other presenters: an immediate onError(400, ...), no request,
        // and no onStart or onFinish.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // All seven arguments go to sendCard in the order received, including the contact
            // fields userName, phoneNumber and address; none of them is validated here.
            service.sendCard(userId, ticketId, lotteryType, lotteryNumber, userName, phoneNumber, address, new ResponseObserver<BaseResp>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(BaseResp bean) {
                    // The BaseResp from sendCard goes to onResult unchanged.
                    view.onResult(bean);
                }
            });
        }
    }

    /**
     * startIndex and pageCount go to the service unchanged; they are not range-checked here.
     */
    @Override
    public void loadUserCards(int lotteryType, String userId, int startIndex, int pageCount, int searchType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // searchType and lotteryType are passed through as ints, and no value of either is
            // treated specially in this class.
            service.fetchUserCards(lotteryType, userId, startIndex, pageCount, searchType, new ResponseObserver<UserCardBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onError(code, msg);
                }

                @Override
                public void onSuccess(UserCardBean bean) {
                    // Unlike submitCard, this gives the view the packet inside the response, not the
                    // UserCardBean itself. Whatever getPacket returns, null included, is passed on
                    // as is.
                    view.onPackets(bean.getPacket());
                }
            });
        }
    }
}
