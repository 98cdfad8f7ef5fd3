package com.priletec.supermarket.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * A countdown for the "send code again" buttons: emits n, n-1, ... 0 once a second on the main
 * thread, then completes.
 */
public class RxCountDown {

    /**
     * Counts down from {@code time} seconds. The first value comes at once, the last (0) after
     * {@code time} seconds; a negative time counts from 0.
     */
    public static Observable<Integer> countdown(int time) {
        if (time < 0) {
            time = 0;
        }
        // A final copy for the anonymous Func1.
        final int countTime = time;
        // The first tick (0) comes at once. For time 60 the values are 60, 59, ... 0, which is 61
        // values, and the last comes after 60 seconds.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long increaseTime) {
                        // Tick i is mapped to countTime - i, and take(countTime + 1) stops at 0.
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
