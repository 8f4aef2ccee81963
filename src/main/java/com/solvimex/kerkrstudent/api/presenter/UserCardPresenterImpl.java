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

/**
 * Presenter for sending and listing cards. It uses the LotteryApiImpl created in the constructor.
 */
public class UserCardPresenterImpl implements UserCardPresenter {

    private UserCardListener view;

    private UserCardService service;

    public UserCardPresenterImpl(UserCardListener view) {
        this.view = view;
        service = new LotteryApiImpl();
    }

    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void submitCard(String id, String sn, int state, String uid, String name, String phone, String type) {
        // Same offline rule as the other presenters: an immediate onError(400, ...), no request,
        // and no onStart or onFinish.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            service.sendCard(id, sn, state, uid, name, phone, type, new ResponseObserver<BaseResp>(this) {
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
                    view.onResult(bean);
                }
            });
        }
    }

    /**
     * page and pageSize go to the service unchanged; they are not range-checked here.
     */
    @Override
    public void loadUserCards(int state, String sn, int page, int pageSize, int cardType) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            service.fetchUserCards(state, sn, page, pageSize, cardType, new ResponseObserver<UserCardBean>(this) {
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
