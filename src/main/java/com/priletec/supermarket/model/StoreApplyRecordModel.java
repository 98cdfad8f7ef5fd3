package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;
import com.priletec.supermarket.contract.SelectStoreApplyRecordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for the store apply record query. A "Response403token" failure posts a refresh event, and
 * every other failure passes its message through.
 */
public class StoreApplyRecordModel extends BaseRequest2 implements SelectStoreApplyRecordContract.Model {
    /**
     * Returns the subscription, so the caller can cancel before a callback arrives.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<SelectStoreApplyRecordBean> callback) {

        return service
                .selectStoreApplyRecord(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on selectStoreApplyRecord emitting
                        // SelectStoreApplyRecordBean.
                        handleSuccess((SelectStoreApplyRecordBean) object);
                    }

                    public void handleSuccess(SelectStoreApplyRecordBean bean) {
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
                            // retry text instead of the token message.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
