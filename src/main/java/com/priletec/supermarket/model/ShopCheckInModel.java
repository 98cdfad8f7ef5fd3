package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.ShopCheckInCommitBean;
import com.priletec.supermarket.contract.ShopCheckInCommitContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for submitting a shop check-in, with the shared token-refresh handling.
 */
public class ShopCheckInModel extends BaseRequest2 implements ShopCheckInCommitContract.Model {
    /**
     * Returns the subscription, so the caller can cancel before a result arrives.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody,
                     DataCallback<ShopCheckInCommitBean> callback) {
        return service
                .shopCheckInCommit(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on shopCheckInCommit emitting ShopCheckInCommitBean.
                        handleSuccess((ShopCheckInCommitBean) object);
                    }

                    public void handleSuccess(ShopCheckInCommitBean bean) {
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
                            // The refresh event is posted before the failure callback, and the
                            // token message is replaced by the retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
