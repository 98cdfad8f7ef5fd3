/*
 * Wraps two BaseBean calls, getChangeBindPhoneCode in request and changeBindPhone in
 * requestSecond, each with its own callback and Subscription. Both chains subscribe on io, deliver
 * on the Android main thread, and resubscribe through RetryWithDelay after an error. Once retrying
 * ends, the error handler maps a token sentinel to a refreshToken event plus a fixed message and
 * passes any other error on as parsed text.
 */
package com.priletec.supermarket.model;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionContract;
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

public class BaseBeanPairRequest extends BaseRequest2 implements DoubleActionContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        // onSuccess runs for each BaseBean the call emits. onFailure runs only after
        // RetryWithDelay stops resubscribing, and unsubscribing the returned Subscription drops
        // any late result.
        return service.getChangeBindPhoneCode(body)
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
        // Same wiring as request, but it sends changeBindPhone. Its error handler differs only by
        // the debug log in the token branch.
        return service.changeBindPhone(body)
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
                            // Only changeBindPhone logs before posting the refresh event; request
                            // posts without this debug line.
                            Logger.d("RxBus.getDefault().post  refreshToken");

                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
