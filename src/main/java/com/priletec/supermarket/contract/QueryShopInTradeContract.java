/*
 * Pairs a Model, whose single request method is named getData, with a View2 that gets a
 * QueryShopInTradeBean and a String, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryShopInTradeBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class QueryShopInTradeContract {
    public interface Model{
        Subscription getData(RequestBody body, RequestCallback<QueryShopInTradeBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, QueryShopInTradeBean bean);
        void onError(String msg);
    }
}
