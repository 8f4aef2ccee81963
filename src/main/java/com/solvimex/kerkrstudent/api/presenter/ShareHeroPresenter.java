/*
 * Connects the share-hero screens to a ShareOilApi: it loads hero info and records, submits a
 * share and claims the reward. Each request method checks connectivity first and, when offline,
 * reports code 400 with the poor_network text without sending anything. Only shareHero signs its
 * request, joining a fixed prefix, the clock time, oilSharedId and userId, and it sends the sign
 * with that time. Replies go to the ShareHeroListener one to one, except that shareHero keeps
 * failure code 1003 from the view. release passes this presenter to RequestRegistry.cancel, the
 * same object each observer is built with.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts;
import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts.ShareHeroListener;
import com.solvimex.kerkrstudent.api.callback.ShareHeroContracts.ShareHeroService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.ShareOilApi;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.ShareHeroInfoBean;
import com.solvimex.kerkrstudent.bean.ShareHeroRecordBean;
import com.solvimex.kerkrstudent.util.NetworkUtils;
import com.solvimex.kerkrstudent.util.SignUtils;

import von.oeron.dne.R;

public class ShareHeroPresenter implements ShareHeroContracts.ShareHeroPresenter {

    /**
     * Receives every callback. It is set once in the constructor.
     */
    private ShareHeroListener         view;
    /**
     * Always the ShareOilApi made by the constructor.
     */
    private ShareHeroService model;


    public ShareHeroPresenter(ShareHeroListener view) {
        this.view = view;
        model = new ShareOilApi();
    }

    /**
     * Cancels through RequestRegistry using this presenter, which is also the object each
     * ResponseObserver below is built with.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }


    @Override
    public void loadHeroInfo(String userId) {
        // Offline, the view gets only onError(400, ...), with no onStart or onFinish around it.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // Unsigned. The whole ShareHeroInfoBean goes to onHeroInfo.
            model.fetchHeroInfo(userId, new ResponseObserver<ShareHeroInfoBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(ShareHeroInfoBean bean) {
                    view.onHeroInfo(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void loadHeroRecords(String userId, int page, int pageSize) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // page and pageSize are forwarded unchecked. The reply goes to onHeroRecord.
            model.fetchHeroRecords(userId, page, pageSize, new ResponseObserver<ShareHeroRecordBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(ShareHeroRecordBean bean) {
                    view.onHeroRecord(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void shareHero(String userId, String oilSharedId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            long times = System.currentTimeMillis();
            // Field order is timestamp, oilSharedId, userId, with no separators. A null oilSharedId
            // is appended as "null". The same times value is sent with the request.
            String s = "SIGN_SECRET_PLACEHOLDER" + times + oilSharedId + userId;
            // With times 1700000000000, oilSharedId "o" and userId "u", the text after the prefix
            // is "1700000000000ou".
            String sign = SignUtils.sign(s);
            model.submitShare(userId, oilSharedId, sign, times, new ResponseObserver<BaseResp>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                // Every failure code except 1003 reaches onError. For 1003, this handler passes
                // nothing to the view.
                @Override
                public void onFailure(int eCode, String eMsg) {
                    if (eCode != 1003) {
                        view.onError(eCode, eMsg);
                    }
                }

                // A successful share is reported through onResult with the plain BaseResp.
                @Override
                public void onSuccess(BaseResp bean) {
                    view.onResult(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void receiveReward(String userId) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // The reward claim is unsigned. Its reply goes to onReceiveResult rather than
            // onResult, so the view can tell it from a share reply.
            model.claimReward(userId, new ResponseObserver<BaseResp>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(BaseResp bean) {
                    view.onReceiveResult(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

}
