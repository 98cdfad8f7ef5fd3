/*
 * Sends the two forgotten-password requests, one fetching a code and one changing the password,
 * through the inherited service. Each builds an Rx chain that runs the call on the io scheduler,
 * delivers results on the Android main thread, and lets RetryWithDelay(3, 3000) decide
 * resubscription before any error is reported. Success hands the BaseBean straight to the
 * callback; on error the parsed message decides whether a token refresh event is posted first.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.ForgetPasswordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AccountRequest extends BaseRequest2 implements ForgetPasswordContract.AccountApi {

    @Override
    public Subscription loadAccount(RequestBody body, RequestCallback<BaseBean> callback) {
        // The returned Subscription is the caller's handle; unsubscribing it stops both callbacks
        // from being invoked.
        return service.getForgetPasswordCode(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // When the parsed error is exactly Response403token, a refreshToken
                        // FirstEvent goes out on RxBus and the callback gets the fixed retry-later
                        // message instead of the raw text; any other error passes its parsed
                        // message to onFailure.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

    @Override
    public Subscription saveAccount(RequestBody body, RequestCallback<BaseBean> callback) {
        // Same chain as loadAccount, aimed at the forgetPassword endpoint, with the identical 403
        // token handling below.
        return service.forgetPassword(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
