package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;
import com.priletec.supermarket.contract.SelectTradeAreaApplyRecordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for the trade area apply record query, with the shared token-refresh handling on failure.
 */
public class TradeAreaApplyRecordModel extends BaseRequest2 implements SelectTradeAreaApplyRecordContract.Model {
    /**
     * Returns the subscription, so the caller can unsubscribe before completion.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<SelectTradeAreaApplyRecordBean> callback) {

        return service
                .selectTradeAreaApplyRecord(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on selectTradeAreaApplyRecord emitting
                        // SelectTradeAreaApplyRecordBean.
                        handleSuccess((SelectTradeAreaApplyRecordBean) object);
                    }

                    public void handleSuccess(SelectTradeAreaApplyRecordBean bean) {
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
                            // The refresh event is posted before onFailure, and the message is
                            // replaced with the generic retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
