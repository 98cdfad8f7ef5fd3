/*
 * Holds two independent calls: request sends the body through service.sendRegisterCode and reports
 * a BaseBean, while requestWithContext sends it through service.register and reports a
 * RegisterBean. Both subscribe on the io scheduler, deliver on the Android main thread and retry
 * through retryWhen. Neither checks for "Response403token", so every error reaches the callback as
 * ErrorMessageParser text. No state is shared, so the calls may be made in any order, each
 * returning its own Subscription.
 */
package com.priletec.supermarket.model;

import android.content.Context;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.RegisterBean;
import com.priletec.supermarket.contract.RegisterContract;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class RegisterRequest extends BaseRequest2 implements RegisterContract.Model {
    @Override
    public Subscription requestWithContext(Context context, final RequestBody requestBody, final RequestCallback<RegisterBean> callback) {
        // The Context argument is not part of this pipeline; only requestBody and callback reach
        // the service call and the actions.
        return service.register(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                RegisterBean data = (RegisterBean)o;
                onSuccess(data);
            }

            public void onSuccess(RegisterBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // Every failure, whatever its kind, is turned into text by ErrorMessageParser and
                // passed to onFailure once.
                callback.onFailure(ErrorMessageParser.parse(error));
            }
        });    }

    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<BaseBean> callback) {
        // The threading and retry setup matches requestWithContext, so the two calls differ only
        // in endpoint and result type.
        return service.sendRegisterCode(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                // The cast assumes sendRegisterCode emits a BaseBean. Any other type throws
                // ClassCastException here.
                BaseBean data = (BaseBean)o;
                onSuccess(data);
            }

            public void onSuccess(BaseBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // As with requestWithContext, no token check or RxBus event happens here, and the
                // parsed text goes straight to the caller.
                callback.onFailure(ErrorMessageParser.parse(error));
            }
        });
    }
}
