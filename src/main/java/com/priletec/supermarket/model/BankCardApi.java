/*
 * Sends a bank-card binding request through the bindAllinpayBankCard call of the service inherited
 * from BaseRequest2, and reports the outcome to a RequestCallback. The call runs on RxJava's io
 * scheduler and results arrive on the Android main thread, so the callback can update views
 * directly. When ErrorMessageParser reports the token-expiry marker, a "refreshToken" event goes
 * out on RxBus along with a generic retry-later message. Other errors pass the parsed text
 * through.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;
import com.priletec.supermarket.contract.ApplyBindingBankCardSecondContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BankCardApi extends BaseRequest2 implements ApplyBindingBankCardSecondContract.Model {

    @Override
    public Subscription request(RequestBody body, final RequestCallback<ApplyBindingBankCardBean> callback) {
        // retryWhen resubscribes whenever RetryWithDelay asks for a retry, so the error action
        // below runs only once that handler stops retrying.
        Observable<ApplyBindingBankCardBean> observable = service.bindAllinpayBankCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000));
        // The returned Subscription is the caller's handle; unsubscribing it stops any further
        // onSuccess or onFailure calls.
        return observable.subscribe(new Action1<ApplyBindingBankCardBean>() {
            @Override
            public void call(ApplyBindingBankCardBean applyBindingBankCardBean) {
                callback.onSuccess(applyBindingBankCardBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // The literal is compared first, so a null parse result falls through to the else
                // branch instead of throwing.
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
    }
}
