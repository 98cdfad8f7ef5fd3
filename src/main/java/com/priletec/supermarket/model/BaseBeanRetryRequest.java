/*
 * Submits a treasure-password update via service.updateTreasurePassword and returns the
 * Subscription that delivers the BaseBean result. The call runs on io and its outcome is observed
 * on the Android main thread. RetryWithDelay may resubscribe after an error before the failure
 * handler runs. A token sentinel then posts a refreshToken event and reports a fixed message.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonActionContract;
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

public class BaseBeanRetryRequest extends BaseRequest2 implements CommonActionContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        return service.updateTreasurePassword(body)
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
                        // Only the exact sentinel string counts as a token failure; any other
                        // parsed result goes to onFailure as the failure text.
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
