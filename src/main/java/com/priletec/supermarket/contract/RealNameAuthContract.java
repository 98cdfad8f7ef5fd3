/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * RealNameAuthBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.RealNameAuthBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class RealNameAuthContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<RealNameAuthBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, RealNameAuthBean bean);
        void onError(String msg);
    }
}
