package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.WXLoginBean;
import com.priletec.supermarket.contract.WXLoginContract;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for WeChat login. Failures are never turned into a token refresh event.
 */
public class WeChatLoginModel extends BaseRequest2 implements WXLoginContract.Model {
    /**
     * Returns the subscription handle for cancelling the login request.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody,
                                    DataCallback<WXLoginBean> callback) {
        return service
                .wxLogin(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on wxLogin emitting WXLoginBean.
                        handleSuccess((WXLoginBean) object);
                    }

                    public void handleSuccess(WXLoginBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        // The message goes to the caller as ExceptionHandler returns it, with no
                        // "Response403token" branch.
                        callback.onFailure(ExceptionHandler.getErrorMessage(e));
                    }

                });
    }
}
