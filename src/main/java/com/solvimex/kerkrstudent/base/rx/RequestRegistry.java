/*
 * Groups Rx subscriptions under an owner object in one process-wide instance, so that a single
 * cancel call disposes everything that owner started.
 */
package com.solvimex.kerkrstudent.base.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求登记：每个宿主（presenter 等）名下的请求，cancel 时一并取消
 */
public class RequestRegistry {
    private static final RequestRegistry instance = new RequestRegistry();
    private final Map<Object, CompositeDisposable> requests = new HashMap<>();

    public static RequestRegistry getInstance() {
        return instance;
    }

    /**
     * Both methods are synchronized on the instance, so the map is only touched under that lock; a
     * host's group is created on its first add.
     */
    public synchronized void add(Object host, Disposable disposable) {
        CompositeDisposable disposables = requests.get(host);
        if (disposables == null) {
            disposables = new CompositeDisposable();
            requests.put(host, disposables);
        }
        disposables.add(disposable);
    }

    public synchronized void cancel(Object host) {
        // Removing before disposing means a later add for the same host starts a fresh group
        // instead of joining a disposed one, which would dispose the new item at once; an unknown
        // host does nothing.
        CompositeDisposable disposables = requests.remove(host);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
