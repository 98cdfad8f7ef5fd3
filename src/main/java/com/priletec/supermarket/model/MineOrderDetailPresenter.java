/*
 * Fetches a MineOrderDetailBean by sending the caller's RequestBody to getShopOrderInfoForBuyer,
 * running the call on the io scheduler and delivering on the Android main thread. Failures pass
 * through RetryWithDelay before the RequestCallback sees them.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.MineOrderDetailBean;
import com.priletec.supermarket.contract.MineOrderDetailContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class MineOrderDetailPresenter extends BaseRequest2 implements MineOrderDetailContract.MineOrderDetailModel {
    @Override
    public Subscription loadMineOrderDetail(RequestBody body, final RequestCallback<MineOrderDetailBean> callback) {
        // The returned Subscription is the only way to stop a pending or retrying request from
        // calling back later.
        return service.getShopOrderInfoForBuyer(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MineOrderDetailBean>() {
                    @Override
                    public void call(MineOrderDetailBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The "Response403token" text is swapped for a fixed try-later message
                        // after a "refreshToken" FirstEvent is posted on RxBus.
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
