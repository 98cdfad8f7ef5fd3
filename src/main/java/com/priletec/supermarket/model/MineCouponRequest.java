package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.MineCouponBean;
import com.priletec.supermarket.contract.MineCouponContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorHandler;
import dkmvp.net.ResultCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Model for the user's coupon list. Results and errors reach the caller only through its
 * ResultCallback.
 */
public class MineCouponRequest extends BaseRequest2 implements MineCouponContract.Model {

    @Override
    public Subscription request(final RequestBody requestBody, final ResultCallback<MineCouponBean> callback) {
        // The returned Subscription is the caller's handle. Unsubscribe it to drop the callback
        // when the view goes away.
        return service.getMineCoupon(requestBody).b(rx.f.a_2.c()).a(rx.android.b.a_2.a()).d(new RetryWithDelay(3,3000)).a(new Action1() {
            @Override
            public void call(Object o){
                // The cast assumes the service call emits a MineCouponBean. Any other type throws
                // ClassCastException here.
                MineCouponBean data =  (MineCouponBean)o;
                onSuccess(data);
            }

            public void onSuccess(MineCouponBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // expired token: trigger a token refresh
                if("Response403token".equals(ErrorHandler.getMessage(error))){
                    // On the token message, a refresh is requested first. The user then gets a
                    // generic retry prompt, not the raw error text.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    callback.onFailure(ErrorHandler.getMessage(error));
                }
            }
        });
    }
}
