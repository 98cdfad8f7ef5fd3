/*
 * Loads nearby trade areas for registration as a CircleMasterBean via the inherited service's
 * selectNearbyTradeAreaForRegister. The request runs on the io scheduler and reports on the
 * Android main thread, so callback methods may touch views. Errors first go through
 * RetryWithDelay(3, 3000) in retryWhen, and only one that survives it reaches the error branch.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.CircleMasterBean;
import com.priletec.supermarket.contract.CircleMasterContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CircleMasterRequest extends BaseRequest2 implements CircleMasterContract.CircleMasterApi {
    @Override
    public Subscription loadCircleMaster(RequestBody body, RequestCallback<CircleMasterBean> callback) {
        return service.selectNearbyTradeAreaForRegister(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<CircleMasterBean>() {
                    @Override
                    public void call(CircleMasterBean o) {
                        callback.onSuccess(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // The Response403token case swaps the error text for the retry-later
                        // message and posts a refreshToken FirstEvent; other errors reach
                        // onFailure with their parsed text.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
