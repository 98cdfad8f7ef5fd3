/*
 * Implements SimpleBaseContract.Model with one BaseBean request whose chain subscribes on io,
 * observes on the Android main thread, and retries through RetryWithDelay. The returned
 * Subscription lets the caller stop delivery, and the callback is where results and failure
 * messages go.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.SimpleBaseContract;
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
 * Single-call model over cancelTrueNameSet, with the shared retry and token handling.
 */
public class BaseBeanSingleRequest extends BaseRequest2 implements SimpleBaseContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        // retryWhen wraps everything above it, so each retry sends cancelTrueNameSet again from
        // the io scheduler with the same body object.
        return service.cancelTrueNameSet(body)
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
                            // On the token sentinel, the event asks RxBus listeners to refresh,
                            // while the caller gets the fixed message rather than the raw
                            // sentinel.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });

    }

}
