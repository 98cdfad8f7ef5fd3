/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * PayOrderForWxBean and a String, or a message through onError7.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.PayOrderForWxBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class PayOrderForWxContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<PayOrderForWxBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, PayOrderForWxBean bean);
        void onError7(String msg);
    }
}
