/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 whose
 * onSuccess takes the bean first and the String second, or onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectAppSonGoodsClassPtContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SelectAppSonGoodsClassPtBean> callBack);
    }

    public interface View2{
        void onSuccess(SelectAppSonGoodsClassPtBean bean,String goodsSpecId);
        void onFailure(String msg);
    }
}
