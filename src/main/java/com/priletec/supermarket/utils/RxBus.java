package com.priletec.supermarket.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus on an RxJava 1 subject: {@link #post} delivers to every current subscriber
 * of {@link #toObservable} for the event's type, on the posting thread.
 */
public class RxBus {
    /**
     * Volatile is needed by the double-checked locking in getDefault.
     */
    private static volatile RxBus defaultInstance;

    /**
     * Serialized so posts from several threads at once keep the Observable contract. A
     * PublishSubject replays nothing, so only subscribers present at post time get an event.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
