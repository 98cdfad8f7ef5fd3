package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SubmitOrderToSeverBean;
import com.priletec.supermarket.contract.SubmitOrderToSeverContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for sending an order to the server, with the shared token-refresh handling on failure.
 */
public class SubmitOrderToServerModel extends BaseRequest2 implements SubmitOrderToSeverContract.Model {
    /**
     * Returns the subscription handle for cancellation.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody,
                                            DataCallback<SubmitOrderToSeverBean> callback) {
        return service
                .submitOrderToServer(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on submitOrderToServer emitting SubmitOrderToSeverBean.
                        handleSuccess((SubmitOrderToSeverBean) object);
                    }

                    public void handleSuccess(SubmitOrderToSeverBean bean) {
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
                            // Only an exact "Response403token" message takes this branch. The
                            // refresh event comes before the retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
