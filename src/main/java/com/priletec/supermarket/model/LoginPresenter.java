/*
 * Sends the login RequestBody to service.login and returns the LoginBean or an error message
 * through the caller's RequestCallback, with the call on the io scheduler and callbacks on the
 * Android main thread.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.contract.LoginContract;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class LoginPresenter extends BaseRequest2 implements LoginContract.LoginModel {
    @Override
    public Subscription login(RequestBody body, final RequestCallback<LoginBean> callback) {
        return service.login(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<LoginBean>() {
                    @Override
                    public void call(LoginBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    // Unlike most calls here, there is no "Response403token" check: every error,
                    // including that one, reaches onFailure as the parsed text with no RxBus
                    // event.
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
