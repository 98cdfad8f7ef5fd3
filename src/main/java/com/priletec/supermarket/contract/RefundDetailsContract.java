/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * RefundDetailsBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.RefundDetailsBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class RefundDetailsContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<RefundDetailsBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, RefundDetailsBean bean);
        void onError(String msg);
    }
}
