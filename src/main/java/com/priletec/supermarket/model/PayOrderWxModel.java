package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.contract.PayOrderForWxContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for starting a WeChat order payment, with the shared token-refresh handling on failure.
 */
public class PayOrderWxModel extends BaseRequest2 implements PayOrderForWxContract.Model {
    /**
     * Returns the subscription, so the caller can cancel the request.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<PayOrderForWxBean> callback) {

        return service
                .payOrderForWx(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on payOrderForWx emitting PayOrderForWxBean.
                        handleSuccess((PayOrderForWxBean) object);
                    }

                    public void handleSuccess(PayOrderForWxBean bean) {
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
                            // The refresh event is posted first, then the caller sees the retry
                            // text instead of the token message.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
