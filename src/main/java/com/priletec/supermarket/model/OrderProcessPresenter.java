/*
 * Sends the caller's RequestBody to getOrderProcedure and passes the OrderProcessBean or an error
 * string to the RequestCallback. The request runs on the io scheduler and the callbacks on the
 * Android main thread.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.OrderProcessBean;
import com.priletec.supermarket.contract.OrderProcessContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class OrderProcessPresenter extends BaseRequest2 implements OrderProcessContract.OrderProcessModel {
    @Override
    public Subscription loadOrderProcess(RequestBody body, final RequestCallback<OrderProcessBean> callback) {
        return service.getOrderProcedure(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<OrderProcessBean>() {
                    @Override
                    public void call(OrderProcessBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the parser returns "Response403token", the code posts "refreshToken"
                        // on RxBus and reports a fixed try-later text; other failures pass through
                        // as parsed.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
