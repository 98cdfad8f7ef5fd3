/*
 * Each method sends the caller's RequestBody to one service call, runs it on the io scheduler and
 * observes it on the Android main thread. Errors pass through RetryWithDelay before the chain is
 * subscribed with a RequestCallback. The list call returns a DeliveryAddressBean, while the other
 * two calls return only a BaseBean. After either of those succeeds, the caller has to reload the
 * list to show the change. The Subscription returned by each method is the handle for cancelling
 * delivery.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.contract.DeliveryAddressContract;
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

/**
 * This class covers listing, setting the default (addAddress) and removing delivery addresses. All
 * three methods share the same subscribe and token-expiry handling.
 */
public class DeliveryAddressApi extends BaseRequest2 implements DeliveryAddressContract.DeliveryAddressApi{
    @Override
    public Subscription loadAddresses(RequestBody body, final RequestCallback<DeliveryAddressBean> callback) {
        // Fetches the user's own addresses via getOwnDeliveryAddressList; the bean is forwarded as
        // is, with no filtering or sorting here.
        Observable<DeliveryAddressBean> observable = service.getOwnDeliveryAddressList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3,3000));
        Subscription subscribe = observable.subscribe(new Action1<DeliveryAddressBean>() {
            @Override
            public void call(DeliveryAddressBean deliveryAddressBean) {
                callback.onSuccess(deliveryAddressBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // A null parse result cannot throw here because the constant is the receiver of
                // equals.
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        return subscribe;
    }

    @Override
    public Subscription addAddress(RequestBody body, final RequestCallback<BaseBean> callback) {
        // Calls updateAddressIsDefault. Only a BaseBean comes back, with no updated address list.
        Observable<BaseBean> observable = service.updateAddressIsDefault(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3,3000));
        Subscription subscribe = observable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                callback.onSuccess(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        return subscribe;
    }

    @Override
    public Subscription removeAddress(RequestBody body, final RequestCallback<BaseBean> callback) {
        // Calls delUserDeliveryAddress. On the token-expiry marker the caller receives the generic
        // retry-later message instead of the server's text.
        Observable<BaseBean> observable = service.delUserDeliveryAddress(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3,3000));
        Subscription subscribe = observable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                callback.onSuccess(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        // Returning the Subscription lets the caller unsubscribe so that no callback fires after
        // the screen that started the removal is gone.
        return subscribe;
    }
}
