/*
 * Declares a Model with two requests that each return an rx Subscription. View2 has one success
 * callback per request and one shared onError.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.OrderNumBean;
import com.priletec.supermarket.bean.SelectMyAdvertisingSpaceBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class OrderNumAndAdvertisingContract {
    public interface Model{
        /**
         * Takes only a callback and no RequestBody, so nothing here lets a caller vary what this
         * request sends.
         */
        Subscription requestOrderNum(RequestCallback<OrderNumBean> callBack);
        Subscription requestAdvertising(RequestBody body, RequestCallback<SelectMyAdvertisingSpaceBean> callBack);
    }

    public interface View2{
        void onOrderNumSuccess(String goodsSpecId, OrderNumBean bean);
        void onAdvertisingSuccess(String goodsSpecId, SelectMyAdvertisingSpaceBean bean);
        void onError(String msg);
    }
}
