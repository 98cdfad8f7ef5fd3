/*
 * Cancels a refund order through service.cancelRefundOrder and returns a Subscription whose
 * callbacks run on the Android main thread after io-scheduled work. Errors first pass through
 * RetryWithDelay. Once it stops, a token sentinel posts a refreshToken FirstEvent and gives the
 * caller a fixed message, and any other error gives the parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.CancelMoneyBean;
import com.priletec.supermarket.contract.CancelMoneyContract;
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

public class CancelMoneyRequest extends BaseRequest2 implements CancelMoneyContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<CancelMoneyBean> callback) {
        // The request is sent only when subscribe runs at the end of this chain, and each retry
        // resubscribes and sends it again with the same body.
        return service.cancelRefundOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<CancelMoneyBean>() {
                    @Override
                    public void call(CancelMoneyBean usersModelResponse) {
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
