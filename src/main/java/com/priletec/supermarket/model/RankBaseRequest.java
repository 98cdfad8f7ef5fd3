/*
 * Implements DoubleActionAltContract.Model with two BaseBean calls, request and requestSecond,
 * that share nothing but the service inherited from BaseRequest2's no-argument constructor. Each
 * chain subscribes on io, delivers to its callback on the Android main thread, and lets
 * RetryWithDelay resubscribe after an error. Once retrying ends, a token sentinel from
 * ErrorMessageParser posts a refreshToken FirstEvent and reports a fixed message, and any other
 * error reports the parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionAltContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Two-call model over sendVerificationCode and bindPhone, with the shared retry and token handling.
 */
public class RankBaseRequest extends BaseRequest2 implements DoubleActionAltContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        // Nothing stops requestSecond being called before this one finishes, so any ordering
        // between the two calls is up to the caller.
        return service.sendVerificationCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The literal is on the left of equals, so a null parse result is treated
                        // as an ordinary failure.
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });

    }

    @Override
    public Subscription requestSecond(RequestBody body, final RequestCallback<BaseBean> callback) {
        // Each retry resubscribes the bindPhone observable, so this request may be sent more than
        // once.
        return service.bindPhone(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            // After posting, onFailure is called at once in the same handler, so
                            // this call is not repeated after the refresh.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
