/*
 * Events posted while nobody subscribes are dropped, because a PublishSubject replays nothing;
 * toSerialized lets post be called from several threads at once.
 */
package com.solvimex.kerkrstudent.util.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件：post 发出，订阅者用 toObservable(类型) 收取该类型的事件
 */
public class RxBus {
    private static final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static void post(Object event) {
        subject.onNext(event);
    }

    public static <T> Observable<T> toObservable(Class<T> type) {
        // ofType passes events of type and of its subclasses.
        return subject.ofType(type);
    }
}
