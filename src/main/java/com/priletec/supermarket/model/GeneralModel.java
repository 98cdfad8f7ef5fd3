/*
 * Runs one request through the inherited service on an io thread and passes the response to a
 * RequestCallback through the Android main thread. RetryWithDelay decides on resubscription before
 * the error handler runs. Every error is turned into text by ErrorMessageParser.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseResponseContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

/**
 * Model for updateUserNickName, read as a plain BaseBean, with the shared token-refresh handling.
 */
public class GeneralModel extends BaseRequest2 implements BaseResponseContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody,
                     RequestCallback<BaseBean> callback) {
        // The chain is built and subscribed in a single expression, so calling request twice sends
        // two independent requests with two Subscriptions.
        return service
                .updateUserNickName(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on updateUserNickName emitting BaseBean. No subtype fields
                        // are read here.
                        handleSuccess((BaseBean) object);
                    }

                    public void handleSuccess(BaseBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable object) {
                        handleError((Throwable) object);
                    }

                    // Example: if the parser returns Response403token, a refreshToken FirstEvent
                    // goes out on the default RxBus and onFailure gets the fixed retry-later text.
                    // Any other message is forwarded as is.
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
