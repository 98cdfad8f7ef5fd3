package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.contract.SelectTackCashByPageInfoContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for the paged cash withdrawal record query. It uses the same token-refresh error rule as
 * the other models.
 */
public class CashWithdrawRecordModel extends BaseRequest2 implements SelectTackCashByPageInfoContract.Model {
    /**
     * Returns the subscription handle for cancelling the request.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<SelectTackCashByPageInfoBean> callback) {

        return service
                .selectTackCashByPageInfo(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on selectTackCashByPageInfo emitting
                        // SelectTackCashByPageInfoBean.
                        handleSuccess((SelectTackCashByPageInfoBean) object);
                    }

                    public void handleSuccess(SelectTackCashByPageInfoBean bean) {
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
                            // Only an exact "Response403token" message posts the refresh event.
                            // The caller then sees the retry text, not that message.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
