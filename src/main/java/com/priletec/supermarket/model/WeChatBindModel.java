/*
 * Offers two requests with separate callbacks: selectIsRegisterByPhone checks a phone number, and
 * updatePhoneAndPasswordByUnionId performs the bind. Each runs on an io thread, returns results
 * through the Android main thread and hands failures to RetryWithDelay first. Unlike most models,
 * errors go to the callback exactly as ErrorMessageParser returns them, with no RxBus event and no
 * special case for Response403token. The methods share no state, so the class itself imposes no
 * call order.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;
import com.priletec.supermarket.contract.WXBindContract;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class WeChatBindModel extends BaseRequest2 implements WXBindContract.Model {
    @Override
    public rx.Subscription requestIsRegisterByPhone(okhttp3.RequestBody requestBody,
                                    RequestCallback<WXIsRegisterByPhoneBean> callback) {
        // The check starts on subscription inside this method. The caller keeps the returned
        // Subscription to cancel it.
        return service
                .selectIsRegisterByPhone(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on selectIsRegisterByPhone emitting WXIsRegisterByPhoneBean.
                        handleSuccess((WXIsRegisterByPhoneBean) object);
                    }

                    public void handleSuccess(WXIsRegisterByPhoneBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        // Even a Response403token result is passed through as text here, and no
                        // refreshToken event is posted.
                        callback.onFailure(ErrorMessageParser.parse(e));
                    }

                });
    }

    /**
     * Same chain as requestIsRegisterByPhone, but it calls updatePhoneAndPasswordByUnionId.
     */
    @Override
    public rx.Subscription requestBind(okhttp3.RequestBody requestBody, final RequestCallback<WXBindBean> callback) {

        // Each call builds and subscribes a new chain, so two bind attempts give two separate
        // requests and Subscriptions.
        return service
                .updatePhoneAndPasswordByUnionId(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on updatePhoneAndPasswordByUnionId emitting WXBindBean.
                        handleSuccess((WXBindBean) object);
                    }

                    public void handleSuccess(WXBindBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        // The parsed error text is handed to onFailure unchanged, in the same way
                        // as in requestIsRegisterByPhone.
                        callback.onFailure(ErrorMessageParser.parse(e));
                    }

                });
    }
}
