package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonRequestContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for commonRequest, read as a plain BaseBean, with the shared token-refresh handling.
 */
public class SimpleActionModel extends BaseRequest2 implements CommonRequestContract.Model {
    /**
     * Returns the subscription handle, so the caller can cancel.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<BaseBean> callback) {

        return service
                .commonRequest(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on commonRequest emitting BaseBean.
                        handleSuccess((BaseBean) object);
                    }

                    public void handleSuccess(BaseBean bean) {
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
                            // An exact "Response403token" posts a refresh event before the caller
                            // gets the retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
