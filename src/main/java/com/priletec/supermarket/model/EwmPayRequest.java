/*
 * Sends the EwmPay request through the inherited service's ewmPay with the caller's body and hands
 * back an EwmPayBean. The call runs on the io scheduler and reports on the Android main thread
 * after retryWhen with RetryWithDelay(3, 3000) has had its chance to resubscribe.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.EwmPayBean;
import com.priletec.supermarket.contract.EwmPayContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EwmPayRequest extends BaseRequest2 implements EwmPayContract.EwmPayApi {

    @Override
    public Subscription loadEwmPay(RequestBody body, RequestCallback<EwmPayBean> callback) {
        return service.ewmPay(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<EwmPayBean>() {
                    @Override
                    public void call(EwmPayBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // A Response403token error posts the refreshToken FirstEvent and replaces
                        // the text with the retry-later message; any other error is passed on as
                        // parsed.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
