/*
 * Submits an order through the inherited service's directProductionOrder and returns a
 * SubmitOrderBean to the callback. The request runs on the io scheduler and reports on the Android
 * main thread, with RetryWithDelay(3, 3000) deciding resubscription before an error is delivered.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.contract.GenerateOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SubmitOrderRequest extends BaseRequest2 implements GenerateOrderContract.SubmitOrderApi {

    @Override
    public Subscription submitOrder(RequestBody body, RequestCallback<SubmitOrderBean> callback) {
        // A resubscription from retryWhen issues directProductionOrder again with the same body,
        // so one submitOrder call can reach the server more than once.
        return service.directProductionOrder(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<SubmitOrderBean>() {
                    @Override
                    public void call(SubmitOrderBean submitOrderBean) {
                        callback.onSuccess(submitOrderBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // On Response403token a refreshToken event is posted and the caller sees
                        // the retry-later message; other errors are passed on as parsed.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
