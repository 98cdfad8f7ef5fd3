/*
 * Fetches cash-coupon details through the service's selectCashCouponDetail call, using the same
 * pipeline as the other model classes. The request runs on the io scheduler, results are delivered
 * on the Android main thread, and RetryWithDelay decides on retries. Success hands the bean
 * straight to onSuccess. Failure goes to onFailure; the token-expiry marker also broadcasts a
 * "refreshToken" FirstEvent.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectCashCouponDetailBean;
import com.priletec.supermarket.contract.CashCouponContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CashCouponApi extends BaseRequest2 implements CashCouponContract.CashCouponApi{
    @Override
    public Subscription loadCashCouponDetail(RequestBody body, final RequestCallback<SelectCashCouponDetailBean> callback) {
        Observable<SelectCashCouponDetailBean> observable = service.selectCashCouponDetail(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000));
        // Subscribing starts delivery to the two actions: the first receives each emitted bean and
        // the second receives the error left after retries stop.
        Subscription subscribe = observable.subscribe(new Action1<SelectCashCouponDetailBean>() {
            @Override
            public void call(SelectCashCouponDetailBean selectCashCouponDetailBean) {
                callback.onSuccess(selectCashCouponDetailBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // In the token-expiry case the caller gets a generic retry-later text, not the
                // parsed marker, so the marker never reaches the screen.
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        // Keep this Subscription so the request can be cancelled if the callback's owner goes away
        // before it completes.
        return subscribe;
    }
}
