package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.ShopCarBean;
import com.priletec.supermarket.contract.ShopCarContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for reading the cart (requestShopCar) and changing it (request). Both share the
 * token-refresh error rule.
 */
public class ShopCartModel extends BaseRequest2 implements ShopCarContract.Model {
    /**
     * Takes no request body, because getShopCar is called without arguments.
     */
    @Override
    public rx.k requestShopCar(
            DataCallback<ShopCarBean> callback) {
        return service
                .getShopCar()
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on getShopCar emitting ShopCarBean.
                        handleSuccess((ShopCarBean) object);
                    }

                    public void handleSuccess(ShopCarBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ExceptionHandler.getErrorMessage(e);
                        if ("Response403token".equals(errMsg)) {
                            // The refresh event is posted first, then the caller sees the generic
                            // retry text rather than the token message.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }

    /**
     * Sends the cart change through updateShopCar. The result is read only as a BaseBean.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, DataCallback<BaseBean> callback) {
        // This call is passed to RetryWithDelay with the same 3 and 3000 as the read. Changing
        // these values affects how often an update is sent again.
        return service
                .updateShopCar(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on updateShopCar emitting BaseBean.
                        handleSuccess((BaseBean) object);
                    }

                    public void handleSuccess(BaseBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ExceptionHandler.getErrorMessage(e);
                        if ("Response403token".equals(errMsg)) {
                            // Same token rule as the read: post the refresh event, then report the
                            // retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
