/*
 * Base RxJava observer that turns stream events into four callbacks: onStart at subscription,
 * onSuccess or onFailure for data and errors, and onFinish at the end. On subscription it hands
 * its Disposable to RequestRegistry together with the host object. Errors are sorted by exception
 * type into numeric codes before they reach onFailure.
 */
package com.solvimex.kerkrstudent.api.common.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.solvimex.kerkrstudent.base.rx.RequestRegistry;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 封装网络接口请求回调
 */

public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * Uses the runtime subclass name, so log lines show which concrete observer failed.
     */
    private final String tag = getClass().getSimpleName();
    protected Context context;

    private Object host;

    /**
     * Any host object is accepted for the registry. context is set only when the host is a
     * Context; otherwise it stays null.
     */
    public BaseObserver(Object object) {
        this.host = object;
        if (object instanceof Context) {
            this.context = (Context) object;
        }
    }

    /**
     * 开始请求
     */
    public abstract void onStart();

    /**
     * 请求出错
     *
     * @param errCode 错误码
     * @param msg 错误信息
     */
    public abstract void onFailure(int errCode, String msg);

    /**
     * 请求成功
     * @param t 接口请求返回的Data实体
     */
    public abstract void onSuccess(T t);

    /**
     * 请求结束（成功与否都会走这个方法）
     */
    public abstract void onFinish();

    @Override
    public void onComplete() {
        // RxJava ends a stream with either onComplete or onError, so onFinish runs once whichever
        // way the stream ends.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        // Codes: HTTP errors keep their status code, parse errors give 800, timeouts 801, connect
        // failures 802 and unknown host 803. ApiException keeps its own code and anything else
        // gives 900. Only the last two pass the exception message.
        int errCode;
        String msg;
        if (e instanceof HttpException) {
            HttpException httpExc = (HttpException) e;
            Log.e(tag, "" + httpExc.message() + "" + httpExc.code());
            errCode = httpExc.code();
            msg = "";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            errCode = 800;
            msg = "";
            Log.e(tag, "" + e.toString());
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException){
            errCode = 801;
            msg = "";
            Log.e(tag, "" + e.toString());
        } else if (e instanceof ConnectException) {
            errCode = 802;
            msg = "";
            Log.e(tag, "" + e.toString());
        } else if (e instanceof UnknownHostException) {
            errCode = 803;
            msg = "";
            Log.e(tag, "" + e.toString());
        } else if (e instanceof ApiException) {
            ApiException apiExc = (ApiException) e;
            errCode = apiExc.getCode();
            msg = e.getMessage();
        } else {
            errCode = 900;
            msg = e.getMessage();
            e.printStackTrace();
            Log.e(tag, "" + msg + " " + e.toString());
        }
        // The failure is reported before onFinish, matching the onSuccess-then-onFinish order on
        // success.
        onFailure(errCode, msg);
        onFinish();
    }

    @Override
    public void onNext(T t) {
        // A null item is reported with code 800, the same code as a parse error.
        if (t != null) {
            onSuccess(t);
        } else {
            onFailure(800, "");
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The Disposable goes to RequestRegistry with the host before onStart runs.
        RequestRegistry.getInstance().add(host, disposable);
        onStart();
    }

}
