/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a ShopCheckInCommitBean and a String, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ShopCheckInCommitBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class ShopCheckInCommitContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<ShopCheckInCommitBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, ShopCheckInCommitBean bean);
        void onError(String msg);
    }
}
