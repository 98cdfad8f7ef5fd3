/*
 * Holds two cart requests with separate callbacks: requestShopCar reads the cart through
 * selectGoodsByShopCart, and request sends a body to delGoodsById. Each runs on an io thread,
 * delivers its result through the Android main thread, and hands failures to RetryWithDelay first.
 * Both share the error rule that turns the Response403token marker into a refreshToken event and a
 * fixed message. The two methods keep no state between them, so neither has to run before the
 * other.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.ShopCarBean;
import com.priletec.supermarket.contract.ShopCarContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class ShopCartModel extends BaseRequest2 implements ShopCarContract.Model {
    /**
     * Takes no request body, because selectGoodsByShopCart is called without arguments.
     */
    @Override
    public rx.Subscription requestShopCar(
            RequestCallback<ShopCarBean> callback) {
        // The cart read starts on subscription inside this method. The caller cancels it through
        // the returned Subscription.
        return service
                .selectGoodsByShopCart()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on selectGoodsByShopCart emitting ShopCarBean.
                        handleSuccess((ShopCarBean) object);
                    }

                    public void handleSuccess(ShopCarBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        // The raw error Action1 gets the Throwable typed as Object, hence the cast
                        // back.
                        handleError((Throwable) object);
                    }

                    // When the parsed text equals Response403token, the event is posted and
                    // onFailure gets the fixed retry-later message. Otherwise the parsed text is
                    // passed through.
                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }

    /**
     * Sends the cart change through delGoodsById. The result is read only as a BaseBean.
     */
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, RequestCallback<BaseBean> callback) {
        // The change is sent on subscription, and each retry from RetryWithDelay resends the same
        // requestBody.
        return service
                .delGoodsById(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on delGoodsById emitting BaseBean.
                        handleSuccess((BaseBean) object);
                    }

                    public void handleSuccess(BaseBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // The error handling is identical to requestShopCar's, so a Response403token
                    // marker from either method posts the same refreshToken event.
                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
