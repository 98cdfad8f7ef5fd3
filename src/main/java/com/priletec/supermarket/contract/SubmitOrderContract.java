/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * SubmitOrderBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SubmitOrderBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SubmitOrderContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SubmitOrderBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SubmitOrderBean bean);
        void onError(String msg);
    }
}
