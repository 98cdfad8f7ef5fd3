/*
 * Sends a bank-card binding application through service.applyBindBankCard and hands the outcome to
 * a RequestCallback. The call runs on the io scheduler and results come back on the Android main
 * thread. On an error, retryWhen with RetryWithDelay decides whether to resubscribe before the
 * error handler sees it. An error that the parser reports as the token sentinel posts a refresh
 * event on RxBus; any other error reaches the callback as parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;
import com.priletec.supermarket.contract.ApplyBindingBankCardContract;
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

public class BankCardBindRequest extends BaseRequest2 implements ApplyBindingBankCardContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<ApplyBindingBankCardBean> callback) {
        // Returns the Subscription at once, and unsubscribing it stops later callbacks. service
        // comes from the no-argument BaseRequest2 constructor, which this class uses implicitly
        // because it declares none.
        return service.applyBindBankCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<ApplyBindingBankCardBean>() {
                    @Override
                    public void call(ApplyBindingBankCardBean usersModelResponse) {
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
