/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * RefundOrderBean and a String, or a message via onFailure3.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.RefundOrderBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class RefundOrderContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<RefundOrderBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, RefundOrderBean bean);
        void onFailure3(String msg);
    }
}
