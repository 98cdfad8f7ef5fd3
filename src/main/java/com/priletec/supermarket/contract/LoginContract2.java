package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.LoginBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a login request with callbacks for its LoginBean result or an error message.
 */
public class LoginContract2 {
    public interface Model{
        k request(ad body, RequestCallBack<LoginBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, LoginBean bean);
        void onError(String msg);
    }
}
