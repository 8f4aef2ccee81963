/*
 * Shared callback and lifecycle interfaces that every feature contract's listener and presenter
 * extend.
 */
package com.solvimex.kerkrstudent.api.callback;

public interface BaseContracts {
    interface BaseListener {
        void onStart();
        void onError(int code, String msg);
        void onFinish();
    }

    interface BasePresenter {
        void release();
    }
}
