/*
 * Declares a Model with two requests, one yielding a WXBindBean and one a WXIsRegisterByPhoneBean,
 * each returning an rx Subscription. View2 has a success callback per request and two message
 * callbacks, onError6 and onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class WXBindContract {
    public interface Model{
        Subscription requestBind(RequestBody body, RequestCallback<WXBindBean> callBack);
        Subscription requestIsRegisterByPhone(RequestBody body, RequestCallback<WXIsRegisterByPhoneBean> callBack);
    }

    public interface View2{
        void onBindSuccess(String goodsSpecId, WXBindBean bean);
        void onIsRegisterSuccess(String goodsSpecId, WXIsRegisterByPhoneBean bean);
        void onError6(String msg);
        void onFailure(String msg);
    }
}
