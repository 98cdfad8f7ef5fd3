/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets an
 * ApplyBindingBankCardBean and a String on success, or a message via onError2.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class ApplyBindingBankCardContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<ApplyBindingBankCardBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, ApplyBindingBankCardBean bean);
        void onError2(String msg);
    }
}
