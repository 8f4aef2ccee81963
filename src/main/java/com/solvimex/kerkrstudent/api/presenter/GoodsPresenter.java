/*
 * Connects the goods screens to the gift API. Each request method first checks connectivity, then
 * passes its arguments to a GiftApiImpl and relays that observer's callbacks to the GoodsListener.
 * When offline, the view gets onError with code 400 and the poor_network text, and no request is
 * sent. When online, onStart, onFailure (as onError), onSuccess and onFinish map one to one, and
 * each kind of reply has its own listener method. Each ResponseObserver is built with this
 * presenter, the same object release passes to RequestRegistry.cancel.
 */
package com.solvimex.kerkrstudent.api.presenter;

import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.api.callback.GoodsContracts;
import com.solvimex.kerkrstudent.api.callback.GoodsContracts.GoodsListener;
import com.solvimex.kerkrstudent.api.callback.GoodsContracts.GoodsService;
import com.solvimex.kerkrstudent.api.common.net.ResponseObserver;
import com.solvimex.kerkrstudent.api.impl.GiftApiImpl;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;
import com.solvimex.kerkrstudent.bean.BaseResp;
import com.solvimex.kerkrstudent.bean.GoodsBean;
import com.solvimex.kerkrstudent.bean.GoodsRecordBean;
import com.solvimex.kerkrstudent.util.NetworkUtils;

import von.oeron.dne.R;

public class GoodsPresenter implements GoodsContracts.GoodsPresenter {

    /**
     * Receives every callback, including the offline error. It is set once in the constructor, and
     * a null view would fail on the first call that reports anything.
     */
    private GoodsListener         view;
    /**
     * Always the GiftApiImpl made by the constructor. No other GoodsService can be supplied.
     */
    private GoodsService model;

    public GoodsPresenter(GoodsListener view) {
        this.view = view;
        model = new GiftApiImpl();
    }

    /**
     * Pass-through to RequestRegistry.cancel, keyed by this presenter. That is the same object
     * handed to each observer below.
     */
    @Override
    public void release() {
        RequestRegistry.getInstance().cancel(this);
    }

    @Override
    public void loadGoods(int startIndex, int pageCount) {
        // On the offline path only onError is called. onStart and onFinish are skipped, so a view
        // that shows a spinner in onStart never sees one here.
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {

            // startIndex and pageCount are forwarded unchanged. Zero or negative values reach the
            // API as given.
            model.fetchGoods(startIndex, pageCount, new ResponseObserver<GoodsBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(GoodsBean bean) {
                    view.onGoods(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

    @Override
    public void exchangeGoods(int giftNumber, String userId, String info, int chooseCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // Unlike the two list loads, the exchange replies with a plain BaseResp, reported
            // through onResult. No sign is built for this request.
            model.sendExchange(giftNumber, userId, info, chooseCount, new ResponseObserver<BaseResp>(this) {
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
    public void loadGoodsRecords(String userId, int startIndex, int pageCount) {
        if (!NetworkUtils.isNetworkAvailable(BaseAppLike.getAppContext())) {
            view.onError(400, BaseAppLike.getAppContext().getString(R.string.poor_network));
        } else {
            // The records page for one user. Its reply goes to onGoodsRecord rather than onGoods,
            // so the view can tell the two lists apart.
            model.fetchGoodsRecords(userId, startIndex, pageCount, new ResponseObserver<GoodsRecordBean>(this) {
                @Override
                public void onStart() {
                    view.onStart();
                }

                @Override
                public void onFailure(int eCode, String eMsg) {
                    view.onError(eCode, eMsg);
                }

                @Override
                public void onSuccess(GoodsRecordBean bean) {
                    view.onGoodsRecord(bean);
                }

                @Override
                public void onFinish() {
                    view.onFinish();
                }
            });
        }
    }

}
