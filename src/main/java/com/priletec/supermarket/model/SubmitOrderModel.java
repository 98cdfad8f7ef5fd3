package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.contract.SubmitOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for submitting an order, with the shared token-refresh handling on failure.
 */
public class SubmitOrderModel extends BaseRequest2 implements SubmitOrderContract.Model {
    /**
     * Returns the subscription handle, so the caller can cancel.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody,
                                            DataCallback<SubmitOrderBean> callback) {
        return service
                .submitOrder(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on submitOrder emitting SubmitOrderBean.
                        handleSuccess((SubmitOrderBean) object);
                    }

                    public void handleSuccess(SubmitOrderBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ExceptionHandler.getErrorMessage(e);
                        if ("Response403token".equals(errMsg)) {
                            // An exact "Response403token" posts a refresh event. The caller then
                            // sees the retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
