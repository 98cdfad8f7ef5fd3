/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a LoginBean and a String, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.LoginBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class LoginContract2 {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<LoginBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, LoginBean bean);
        void onError(String msg);
    }
}
