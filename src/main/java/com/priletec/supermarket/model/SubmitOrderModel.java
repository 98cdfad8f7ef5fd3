/*
 * Sends the given body to confirmShopCart and passes the SubmitOrderBean to a RequestCallback. The
 * request runs on an io thread, the result returns through the Android main thread, and failures
 * are first handed to RetryWithDelay. Remaining errors become text through ErrorMessageParser, and
 * the Response403token marker also posts a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.contract.SubmitOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class SubmitOrderModel extends BaseRequest2 implements SubmitOrderContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody,
                                            RequestCallback<SubmitOrderBean> callback) {
        // confirmShopCart is called once this method subscribes. The returned Subscription is the
        // caller's handle for cancelling.
        return service
                .confirmShopCart(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on confirmShopCart emitting SubmitOrderBean.
                        handleSuccess((SubmitOrderBean) object);
                    }

                    public void handleSuccess(SubmitOrderBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // Example: the parsed text Response403token leads to FirstEvent refreshToken
                    // on the default RxBus and the fixed retry-later message. Anything else is
                    // forwarded unchanged.
                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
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
