/*
 * Sends the given body to addShopOrder and passes the SubmitOrderToSeverBean to a RequestCallback
 * through the Android main thread, with the call on an io thread. Unlike the other models, it
 * resubscribes through a retry predicate with no delay instead of RetryWithDelay. Errors are
 * parsed into text, and the Response403token marker also posts a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SubmitOrderToSeverBean;
import com.priletec.supermarket.contract.SubmitOrderToSeverContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;

public class SubmitOrderToServerModel extends BaseRequest2 implements SubmitOrderToSeverContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody,
                                            RequestCallback<SubmitOrderToSeverBean> callback) {
        // The order is sent once this method subscribes. Every resubscription allowed by the
        // predicate below runs addShopOrder again on an io thread.
        return service
                .addShopOrder(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                // Only an order whose connection was never made is sent again, so the server does
                // not receive the same order more than once.
                .retry(new rx.functions.Func2<Integer, Throwable, Boolean>() {
                    @Override
                    public Boolean call(Integer attempt, Throwable throwable) {
                        // RxJava passes attempt as 1 on the first failure. So ConnectExceptions on
                        // attempts 1, 2 and 3 resubscribe immediately, while a fourth one, or any
                        // other exception type at any point, goes on to handleError.
                        return attempt <= 3 && throwable instanceof java.net.ConnectException;
                    }
                })
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on addShopOrder emitting SubmitOrderToSeverBean.
                        handleSuccess((SubmitOrderToSeverBean) object);
                    }

                    public void handleSuccess(SubmitOrderToSeverBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // The same marker rule applies as for the other models: Response403token posts
                    // the refresh event and gives the fixed retry-later message. Other text passes
                    // through.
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
