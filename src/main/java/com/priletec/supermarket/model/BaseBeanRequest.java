/*
 * Sends a user-password update through service.updateUserPassword and reports the BaseBean or an
 * error text to the callback. Work is subscribed on io and observed on the Android main thread,
 * and RetryWithDelay handles errors first. A token sentinel from the parser then posts a
 * refreshToken FirstEvent before a fixed failure message is reported.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonNoticeContract;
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

public class BaseBeanRequest extends BaseRequest2 implements CommonNoticeContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        // updateUserPassword must return an Observable of BaseBean for the Action1 types to match.
        // The body is handed to the service call as given.
        return service.updateUserPassword(body)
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

}
