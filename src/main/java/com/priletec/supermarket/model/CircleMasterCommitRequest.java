/*
 * Submits a trade-area application through service.applyTradeArea and reports a
 * CircleMasterCommitBean or an error text through the callback. The request is subscribed on io
 * and results are observed on the Android main thread. RetryWithDelay handles errors before the
 * handler does. A token sentinel from the parser posts a refreshToken FirstEvent and reports a
 * fixed message.
 */
package com.priletec.supermarket.model;

import android.content.Context;

import com.priletec.supermarket.bean.CircleMasterCommitBean;
import com.priletec.supermarket.contract.CircleMasterCommitContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CircleMasterCommitRequest extends BaseRequest2 implements CircleMasterCommitContract.Model {
    @Override
    public Subscription requestWithContext(Context app, RequestBody body, final RequestCallback<CircleMasterCommitBean> callback) {
        // Returns immediately; the callback runs later on the main thread, and unsubscribing the
        // returned Subscription stops it.
        return service.applyTradeArea(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<CircleMasterCommitBean>() {
                    @Override
                    public void call(CircleMasterCommitBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Comparing with equals on the literal keeps a null parse result from
                        // throwing.
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
