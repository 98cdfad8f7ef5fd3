package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Two requests with different beans, each with its own success callback; an implementing view must
 * handle both onError and onFailure.
 */
public class WXBindContract {
    public interface Model{
        k requestBind(ad body, RequestCallBack<WXBindBean> callBack);
        k requestIsRegisterByPhone(ad body, RequestCallBack<WXIsRegisterByPhoneBean> callBack);
    }

    public interface View2{
        void onBindSuccess(String goodsSpecId, WXBindBean bean);
        /**
         * Receives the WXIsRegisterByPhoneBean from requestIsRegisterByPhone.
         */
        void onIsRegisterSuccess(String goodsSpecId, WXIsRegisterByPhoneBean bean);
        void onError(String msg);
        void onFailure(String msg);
    }
}
