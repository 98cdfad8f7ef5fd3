/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a SelectTackCashByPageInfoBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectTackCashByPageInfoContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SelectTackCashByPageInfoBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SelectTackCashByPageInfoBean bean);
        void onError(String msg);
    }
}
