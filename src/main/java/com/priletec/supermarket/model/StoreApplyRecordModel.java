/*
 * Posts the given body to selectStoreApplyRecord and hands the SelectStoreApplyRecordBean to a
 * RequestCallback through the Android main thread, with the call itself on an io thread. Failures
 * go through RetryWithDelay and then ErrorMessageParser. A Response403token result also posts a
 * refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;
import com.priletec.supermarket.contract.SelectStoreApplyRecordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class StoreApplyRecordModel extends BaseRequest2 implements SelectStoreApplyRecordContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, final RequestCallback<SelectStoreApplyRecordBean> callback) {

        // The query starts as this method subscribes. Dropping interest later means unsubscribing
        // the returned Subscription.
        return service
                .selectStoreApplyRecord(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((SelectStoreApplyRecordBean) object);
                    }

                    public void handleSuccess(SelectStoreApplyRecordBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // Each error yields exactly one onFailure. The marker case adds an RxBus post
                    // before it and swaps the text for the fixed retry-later message.
                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
