/*
 * Cancels a shop order via service.cancelShopOrder, delivering a CancelOrderBean or an error
 * message to the callback. The call runs on io and reports on the Android main thread, and
 * RetryWithDelay gets the first chance to handle an error. A parser result equal to the token
 * sentinel posts a refreshToken FirstEvent and reports a fixed message instead.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.CancelOrderBean;
import com.priletec.supermarket.contract.CancelOrderContract;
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

public class CancelOrderRequest extends BaseRequest2 implements CancelOrderContract.Model {
    @Override
    public Subscription request(RequestBody body,final RequestCallback<CancelOrderBean> callback) {
        // Returned at once; unsubscribing the Subscription stops later callbacks.
        return service.cancelShopOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<CancelOrderBean>() {
                    @Override
                    public void call(CancelOrderBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // equals is called on the literal, so a null parser result cannot throw
                        // here and falls through to the else branch.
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
