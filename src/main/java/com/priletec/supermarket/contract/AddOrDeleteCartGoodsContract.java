/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets an
 * AddOrDeleteCartGoodsBean plus a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class AddOrDeleteCartGoodsContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<AddOrDeleteCartGoodsBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, AddOrDeleteCartGoodsBean bean);
        void onError(String msg);
    }
}
