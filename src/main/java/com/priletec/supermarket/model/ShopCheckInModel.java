/*
 * Posts the given body to applyStore and passes the ShopCheckInCommitBean to a RequestCallback.
 * The call runs on an io thread, results come back through the Android main thread, and failures
 * are first handed to RetryWithDelay. Errors that remain are parsed into text, and the
 * Response403token marker also posts a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.ShopCheckInCommitBean;
import com.priletec.supermarket.contract.ShopCheckInCommitContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class ShopCheckInModel extends BaseRequest2 implements ShopCheckInCommitContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody,
                     RequestCallback<ShopCheckInCommitBean> callback) {
        // The application is sent when this method subscribes. The returned Subscription lets the
        // caller stop receiving the outcome.
        return service
                .applyStore(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on applyStore emitting ShopCheckInCommitBean.
                        handleSuccess((ShopCheckInCommitBean) object);
                    }

                    public void handleSuccess(ShopCheckInCommitBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // Only the exact Response403token text takes the refresh branch, which posts
                    // the event and then reports the fixed retry-later message. Every other
                    // message goes to onFailure unchanged.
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
