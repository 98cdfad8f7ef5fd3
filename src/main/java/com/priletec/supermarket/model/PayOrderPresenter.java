/*
 * Sends the caller's RequestBody to one of two service calls, payShopOrderByWechat or
 * payShopOrderByAlipay, and hands back a PayOrderForWxBean or PayOrderForAliBean through the
 * matching RequestCallback. Both use the same chain: the call on the io scheduler, results on the
 * Android main thread, and failures through RetryWithDelay and the "Response403token" check.
 * Nothing is stored between calls, and each method returns its own Subscription.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.PayOrderForAliBean;
import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.contract.PayOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class PayOrderPresenter extends BaseRequest2 implements PayOrderContract.PayOrderModel {
    /**
     * onSuccess only hands over the PayOrderForWxBean; this class does nothing further with it.
     */
    @Override
    public Subscription loadPayOrderForWx(RequestBody body, final RequestCallback<PayOrderForWxBean> callback) {
        return service.payShopOrderByWechat(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<PayOrderForWxBean>() {
                    @Override
                    public void call(PayOrderForWxBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The marker text posts "refreshToken" on RxBus and gives the user a fixed
                        // try-later message.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    /**
     * Same flow as loadPayOrderForWx, with payShopOrderByAlipay and PayOrderForAliBean swapped in.
     */
    @Override
    public Subscription loadPayOrderForAli(RequestBody body, final RequestCallback<PayOrderForAliBean> callback) {
        return service.payShopOrderByAlipay(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<PayOrderForAliBean>() {
                    @Override
                    public void call(PayOrderForAliBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The marker handling is identical, so a failure of either payment call
                        // posts the same "refreshToken" event.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
