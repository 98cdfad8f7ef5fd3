/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * QueryBankCardBean and a String, or a message via onError7.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryBankCardBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class QueryBankCardContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<QueryBankCardBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, QueryBankCardBean bean);
        void onError7(String msg);
    }
}
