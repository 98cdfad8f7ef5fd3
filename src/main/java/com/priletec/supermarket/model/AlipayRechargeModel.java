package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.AlipayRechargeBean;
import com.priletec.supermarket.contract.AlipayRechargeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for starting an Alipay recharge, with the shared token-refresh handling on failure.
 */
public class AlipayRechargeModel extends BaseRequest2 implements AlipayRechargeContract.Model {
    /**
     * Returns the subscription, so the caller can unsubscribe before completion.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody,
                                            DataCallback<AlipayRechargeBean> callback) {
        return service
                .alipayRecharge(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on alipayRecharge emitting AlipayRechargeBean.
                        handleSuccess((AlipayRechargeBean) object);
                    }

                    public void handleSuccess(AlipayRechargeBean bean) {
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
                            // The refresh event is posted first, then the caller gets the generic
                            // retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
