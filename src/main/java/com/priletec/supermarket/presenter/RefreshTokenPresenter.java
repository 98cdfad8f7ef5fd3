/*
 * Refreshes the login token: refreshToken sends the body through a LoginRequest model, so the
 * reply arrives as a LoginBean. A 200 status code hands that bean to view.onSuccess; any other
 * code or a failed request goes to view.onError, and failures are also logged.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.contract.LoginContract2;
import com.priletec.supermarket.model.LoginRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 刷新令牌
 */

public class RefreshTokenPresenter extends BasePresenter {
    private LoginContract2.View2 view;
    private LoginContract2.Model model;

    public RefreshTokenPresenter(LoginContract2.View2 view) {
        this.view = view;
        model = new LoginRequest();
    }

    /**
     * The presenter keeps no token itself; the new values reach the caller only inside the
     * LoginBean passed to onSuccess.
     */
    public void refreshToken(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("刷新token成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Log.e("刷新token失败", "" +msg);
            }
        }));
    }
}
