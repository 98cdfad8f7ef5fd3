/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a NearByTradeAreaBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.NearByTradeAreaBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class NearByTradeAreaContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<NearByTradeAreaBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, NearByTradeAreaBean bean);
        void onError(String msg);
    }
}
