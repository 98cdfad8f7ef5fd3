/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets an
 * UnbindBankCardBean and a String, or a message via onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.UnbindBankCardBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class UnbindBankCardContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<UnbindBankCardBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, UnbindBankCardBean bean);
        void onFailure(String msg);
    }
}
