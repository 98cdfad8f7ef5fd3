/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 whose
 * onSuccess takes only the WXLoginBean, or onError4 with a message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.WXLoginBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class WXLoginContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<WXLoginBean> callBack);
    }

    public interface View2{
        void onSuccess(WXLoginBean bean);
        void onError4(String msg);
    }
}
