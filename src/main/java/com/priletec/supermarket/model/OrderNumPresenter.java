/*
 * Offers two unrelated requests on the inherited service. getOrderListSumForBuyer needs no body
 * and yields an OrderNumBean; selectMyAdvertisingSpace sends the caller's RequestBody and yields a
 * SelectMyAdvertisingSpaceBean. Both run the call on the io scheduler, call back on the Android
 * main thread, retry through RetryWithDelay and map the "Response403token" error to a RxBus
 * "refreshToken" event. They share no state, so each returns its own Subscription and either may
 * run first.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.OrderNumBean;
import com.priletec.supermarket.bean.SelectMyAdvertisingSpaceBean;
import com.priletec.supermarket.contract.OrderNumAndAdvertisingContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class OrderNumPresenter extends BaseRequest2 implements OrderNumAndAdvertisingContract.Model {
    /**
     * Sends no body; the OrderNumBean goes to onSuccess on the main thread once the io call
     * completes.
     */
    @Override
    public Subscription requestOrderNum(final RequestCallback<OrderNumBean> callback) {
        return service.getOrderListSumForBuyer()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<OrderNumBean>() {
                    @Override
                    public void call(OrderNumBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On the marker text, the callback gets the fixed try-later message
                        // instead of the parsed text, after the RxBus post.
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
     * Both requests can be in flight together; each result reaches only the callback passed to its
     * own method.
     */
    @Override
    public Subscription requestAdvertising(RequestBody body, final RequestCallback<SelectMyAdvertisingSpaceBean> callback) {
        return service.selectMyAdvertisingSpace(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<SelectMyAdvertisingSpaceBean>() {
                    @Override
                    public void call(SelectMyAdvertisingSpaceBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // This uses the same marker handling as requestOrderNum, so if both fail
                        // this way, two "refreshToken" events may be posted.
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
