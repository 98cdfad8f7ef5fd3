package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.UnbindBankCardBean;
import com.priletec.supermarket.contract.UnbindBankCardContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for unbinding a bank card, with the shared token-refresh handling on failure.
 */
public class UnbindBankCardModel extends BaseRequest2 implements UnbindBankCardContract.Model {
    /**
     * Returns the subscription, so the caller can cancel the request.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<UnbindBankCardBean> callback) {

        return service
                .unbindBankCard(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 1, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on unbindBankCard emitting UnbindBankCardBean.
                        handleSuccess((UnbindBankCardBean) object);
                    }

                    public void handleSuccess(UnbindBankCardBean bean) {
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
                            // The refresh event is posted, then the caller sees the retry text
                            // instead of the token message.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
