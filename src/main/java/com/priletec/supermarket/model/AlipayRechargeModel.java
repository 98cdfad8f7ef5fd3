/*
 * Sends the given request body to payRechargeByAlipay and hands the decoded AlipayRechargeBean to
 * a RequestCallback. The service call runs on an io thread and its result comes back through the
 * Android main thread. Failed attempts pass through RetryWithDelay before any error reaches the
 * callback. ErrorMessageParser then turns the error into text, and the Response403token marker
 * also posts a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.AlipayRechargeBean;
import com.priletec.supermarket.contract.AlipayRechargeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class AlipayRechargeModel extends BaseRequest2 implements AlipayRechargeContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody,
                                            RequestCallback<AlipayRechargeBean> callback) {
        // The request starts as soon as this method subscribes. The returned Subscription is the
        // caller's only handle for cancelling it or dropping the callbacks.
        return service
                .payRechargeByAlipay(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on payRechargeByAlipay emitting AlipayRechargeBean.
                        handleSuccess((AlipayRechargeBean) object);
                    }

                    public void handleSuccess(AlipayRechargeBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        // When the parser yields the Response403token marker, a refreshToken
                        // FirstEvent is posted on the default RxBus first. The callback then gets
                        // a fixed retry-later message instead of the marker itself.
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
