/*
 * Implements the address API with two requests: loadAddresses posts to the service's
 * addUserDeliveryAddress endpoint and addAddress posts to updateUserDeliveryAddress, both
 * answering with a BaseBean. Each runs on the io scheduler, delivers on the Android main thread,
 * passes errors through RetryWithDelay(3, 3000) first, and treats a parsed Response403token error
 * by posting a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.AddressContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DeliveryAddressRequest extends BaseRequest2 implements AddressContract.AddressApi {

    @Override
    public Subscription loadAddresses(RequestBody body, RequestCallback<BaseBean> callback) {
        // Despite the method name, this call goes to addUserDeliveryAddress; callers get only the
        // BaseBean result, not an address list.
        return service.addUserDeliveryAddress(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // On Response403token the caller receives the retry-later text while the
                        // refreshToken FirstEvent is posted on RxBus; other errors carry their
                        // parsed message.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

    @Override
    public Subscription addAddress(RequestBody body, RequestCallback<BaseBean> callback) {
        // This call targets updateUserDeliveryAddress with the given body; its success and error
        // handling match loadAddresses step for step.
        return service.updateUserDeliveryAddress(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
