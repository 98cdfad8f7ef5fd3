/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a CancelOrderBean and a String when the request succeeds.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.CancelOrderBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Failures arrive through onFailure2; there is no onError.
 */
public class CancelOrderContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<CancelOrderBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, CancelOrderBean bean);
        void onFailure2(String msg);
    }
}
