/*
 * Posts the caller's RequestBody to getCardBin on the inherited service and delivers the
 * BankCardTypeBean, or an error string, to the caller's RequestCallback on the Android main
 * thread, after the request itself runs on the io scheduler.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BankCardTypeBean;
import com.priletec.supermarket.contract.BankCardTypeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class BankCardTypePresenter extends BaseRequest2 implements BankCardTypeContract.BankCardTypeModel {
    @Override
    public Subscription loadBankCardType(RequestBody body, final RequestCallback<BankCardTypeBean> callback) {
        // The Subscription returned here is the caller's only handle; unsubscribing it stops any
        // further callback from this chain.
        return service.getCardBin(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BankCardTypeBean>() {
                    @Override
                    public void call(BankCardTypeBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the exact parsed text "Response403token" triggers the RxBus
                        // "refreshToken" event and the fixed try-later message. All other failures
                        // reach onFailure with their parsed text.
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
