/*
 * Drives the password reset flow through AccountRequest. One method asks for a verification code
 * and the other saves the new password, and both report to the forget password view. The two calls
 * are independent here, so any order between them is left to the caller. Each method registers the
 * model's subscription through addSubscription.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.ForgetPasswordContract;
import com.priletec.supermarket.model.AccountRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class ResetPasswordPresenter extends BasePresenter {
    private ForgetPasswordContract.AccountApi model;
    private ForgetPasswordContract.ForgetPasswordView view;

    public ResetPasswordPresenter(ForgetPasswordContract.ForgetPasswordView view) {
        this.view = view;
        model = new AccountRequest();
    }

    /**
     * Uses the model's loadAccount. A 200 status calls showSendCodeSuccessMsg, which is separate
     * from the reset success callback, so the view can tell which step finished.
     */
    public void sendVerifyCode(RequestBody requestBody) {
        addSubscription(model.loadAccount(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response.getStatusCode() == 200) {
                    view.showSendCodeSuccessMsg("验证码发送成功", response);
                }else {
                    view.showErrorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
                Log.e("onFaild", message + "");
            }
        }));
    }

    /**
     * Uses saveAccount. On status 200 it calls showSuccessMsg and logs the response, while errors
     * from either method share showErrorMsg.
     */
    public void resetPassword(RequestBody requestBody) {
        addSubscription(model.saveAccount(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("设置新密码成功", response);
                    Logger.d("设置新密码成功" + response.toString());
                }else {
                    view.showErrorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
                Log.e("onFaild", message + "");
            }
        }));
    }
}
