/*
 * Completes an order by sending the caller's body to the service's finishOrder call and returning
 * the ConfirmOrderBean through a RequestCallback. The call is made on the io scheduler, observed
 * on the Android main thread and retried through RetryWithDelay. Any final error is mapped by
 * ErrorMessageParser, and the token-expiry case also broadcasts a "refreshToken" event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.ConfirmOrderBean;
import com.priletec.supermarket.contract.ConfirmOrderContract;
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

public class ConfirmOrderApi extends BaseRequest2 implements ConfirmOrderContract.Model{
    @Override
    public Subscription request(RequestBody body, final RequestCallback<ConfirmOrderBean> callback) {
        Observable<ConfirmOrderBean> observable = service.finishOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3,3000));
        // The first action receives each emitted ConfirmOrderBean; the second receives only the
        // error that remains once retryWhen stops resubscribing.
        Subscription subscribe = observable.subscribe(new Action1<ConfirmOrderBean>() {
            @Override
            public void call(ConfirmOrderBean confirmOrderBean) {
                callback.onSuccess(confirmOrderBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // When the parser returns the expiry marker, the bus event lets listeners react to
                // the expired token while this caller sees only a retry-later prompt.
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        return subscribe;
    }
}
