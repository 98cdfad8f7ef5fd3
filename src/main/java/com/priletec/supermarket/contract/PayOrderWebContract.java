/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * PayOrderWebBean and a String, and that declares two message callbacks, onError7 and onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.PayOrderWebBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class PayOrderWebContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<PayOrderWebBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, PayOrderWebBean bean);
        void onError7(String msg);
        void onFailure(String msg);
    }
}
