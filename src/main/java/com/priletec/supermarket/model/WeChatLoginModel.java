/*
 * Sends the given body to wechatAutoLogin and passes the WXLoginBean to a RequestCallback through
 * the Android main thread, with the call on an io thread. Failures go through RetryWithDelay
 * first. Remaining errors reach the callback exactly as ErrorMessageParser words them, with no
 * refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.WXLoginBean;
import com.priletec.supermarket.contract.WXLoginContract;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class WeChatLoginModel extends BaseRequest2 implements WXLoginContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody,
                                    RequestCallback<WXLoginBean> callback) {
        // The login request starts when this method subscribes. A retry resubscribes through
        // subscribeOn, so it too runs on an io thread.
        return service
                .wechatAutoLogin(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on wechatAutoLogin emitting WXLoginBean.
                        handleSuccess((WXLoginBean) object);
                    }

                    public void handleSuccess(WXLoginBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        // Any parsed message, including Response403token, goes straight to
                        // onFailure with no RxBus post.
                        callback.onFailure(ErrorMessageParser.parse(e));
                    }

                });
    }
}
