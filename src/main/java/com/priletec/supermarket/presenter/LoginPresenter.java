/*
 * Submits a login request body through the model-package LoginPresenter. It reports the LoginBean
 * on success, or an error text through the view's onError4.
 */
package com.priletec.supermarket.presenter;

import android.content.Context;
import android.util.Log;

import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.contract.LoginContract.LoginModel;
import com.priletec.supermarket.contract.LoginContract.LoginView;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter {
    private LoginModel model;
    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
        // Fully qualified because this class's own name would shadow the model class.
        model = new com.priletec.supermarket.model.LoginPresenter();
    }

    /**
     * Status 200 shows the bean with a fixed success text. Any other status, or a transport
     * failure, goes to onError4, so the view sees one error path.
     */
    public void login(Context context, RequestBody requestBody) {
        addSubscription(model.login(requestBody, new RequestCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean response) {
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("登录成功", response);
                }else {
                    view.onError4(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.onError4(message);
                Log.e("onFaild", message + "");
            }
        }));
    }
}
