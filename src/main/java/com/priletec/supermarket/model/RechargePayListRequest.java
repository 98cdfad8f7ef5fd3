/*
 * Requests the recharge payment list from the inherited service's getRechargePayList using the
 * caller's body, producing a GetRechargePayListBean. Work runs on the io scheduler and callbacks
 * fire on the Android main thread, after retryWhen with RetryWithDelay(3, 3000) has handled
 * resubscription on errors.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.GetRechargePayListBean;
import com.priletec.supermarket.contract.RechargeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RechargePayListRequest extends BaseRequest2 implements RechargeContract.RechargePayApi {

    @Override
    public Subscription loadRechargePayList(RequestBody body, RequestCallback<GetRechargePayListBean> callback) {
        return service.getRechargePayList(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<GetRechargePayListBean>() {
                    @Override
                    public void call(GetRechargePayListBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // Only the exact Response403token text leads to the refreshToken
                        // FirstEvent and the retry-later message; any other error reaches
                        // onFailure as parsed.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
