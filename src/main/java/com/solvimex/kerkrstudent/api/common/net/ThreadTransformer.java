/*
 * Supplies a reusable transformer that subscribes upstream on the io scheduler and delivers
 * results on the Android main thread. Network and mapper work therefore stay off the UI thread,
 * while observers run on it.
 */
package com.solvimex.kerkrstudent.api.common.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThreadTransformer {
    public static <T> ObservableTransformer<T, T> createTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
