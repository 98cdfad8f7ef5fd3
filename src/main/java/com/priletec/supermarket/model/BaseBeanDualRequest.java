/*
 * Issues two independent BaseBean calls, sendBindBankCardCode and bindTreasureBankCard, each with
 * the same io and main-thread scheduling and RetryWithDelay retry. Neither method calls the other,
 * and they share no state beyond the inherited service, so callers decide the order. On failure, a
 * token sentinel from ErrorMessageParser posts a refreshToken FirstEvent and reports a fixed
 * message; other errors pass on the parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionSecondContract;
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
 * Two-call model over sendBindBankCardCode and bindTreasureBankCard; it handles errors as BaseBeanPairRequest
 * does, without the log.
 */
public class BaseBeanDualRequest extends BaseRequest2 implements DoubleActionSecondContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        // retryWhen sits after observeOn, so a retry resubscribes the whole chain and the request
        // is sent again from the io scheduler. The error Action runs only once RetryWithDelay
        // stops resubscribing.
        return service.sendBindBankCardCode(body)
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
                        // equals is called on the literal, so a null parse result falls to the
                        // else branch instead of throwing.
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
        // Same chain as request, but against bindTreasureBankCard. Its callbacks also run on the
        // main thread, so the callback may update views directly.
        return service.bindTreasureBankCard(body)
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
