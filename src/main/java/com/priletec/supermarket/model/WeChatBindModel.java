package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;
import com.priletec.supermarket.contract.WXBindContract;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for the WeChat phone-registration check and WeChat binding. Unlike most models here,
 * neither request checks for "Response403token" or posts a refresh event.
 */
public class WeChatBindModel extends BaseRequest2 implements WXBindContract.Model {
    /**
     * Returns the subscription for the registration check, so the caller can cancel.
     */
    @Override
    public rx.k requestIsRegisterByPhone(okhttp3.ad requestBody,
                                    DataCallback<WXIsRegisterByPhoneBean> callback) {
        return service
                .wxIsRegisterByPhone(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on wxIsRegisterByPhone emitting WXIsRegisterByPhoneBean.
                        handleSuccess((WXIsRegisterByPhoneBean) object);
                    }

                    public void handleSuccess(WXIsRegisterByPhoneBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        // Every error message, including a token message, goes to the caller
                        // unchanged, and no refresh event is posted.
                        callback.onFailure(ExceptionHandler.getErrorMessage(e));
                    }

                });
    }

    /**
     * Same chain as requestIsRegisterByPhone, but it calls wxBind.
     */
    @Override
    public rx.k requestBind(okhttp3.ad requestBody, final DataCallback<WXBindBean> callback) {

        return service
                .wxBind(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on wxBind emitting WXBindBean.
                        handleSuccess((WXBindBean) object);
                    }

                    public void handleSuccess(WXBindBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        // No token check here either: the caller receives the raw message from
                        // ExceptionHandler.
                        callback.onFailure(ExceptionHandler.getErrorMessage(e));
                    }

                });
    }
}
