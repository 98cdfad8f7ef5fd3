package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.LoginBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The login request (password or SMS code, chosen by the body) and the view told its result.
 */
public class LoginContract {

    public interface LoginModel {

        /**
         * Password and SMS code logins share this call; only the body tells them apart.
         */
        Subscription login(RequestBody body, RequestCallback<LoginBean> callback);
    }

    public interface LoginView {

        void showSuccessMsg(String msg, LoginBean bean);

        /**
         * The only failure callback; both ways of logging in report errors here.
         */
        void onError4(String msg);
    }
}
