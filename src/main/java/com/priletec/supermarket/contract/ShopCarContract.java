/*
 * Declares a Model with a ShopCarBean request and a BaseBean request, each returning an rx
 * Subscription. View2 has a bean-only callback for each, plus onError and onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.ShopCarBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class ShopCarContract {
    public interface Model{
        /**
         * Takes only the callback and no RequestBody, unlike the other request in this Model.
         */
        Subscription requestShopCar(RequestCallback<ShopCarBean> callBack);
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
    }

    public interface View2{
        void onShopCarSuccess(ShopCarBean bean);
        void onBaseSuccess(BaseBean bean);
        void onError(String msg);
        void onFailure(String msg);
    }
}
