/*
 * Sends a verification code and checks one through a single pair-request model, and each call
 * registers its subscription with the base presenter. Sending uses request and reports to
 * onSuccess, while checking uses requestSecond and reports to onSecondarySuccess. Both paths send
 * non-200 replies and failed requests to onError9, and both log failures with the platform log.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionContract;
import com.priletec.supermarket.model.BaseBeanPairRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class VerificationCodePresenter extends BasePresenter {
    private DoubleActionContract.View2 view;
    private DoubleActionContract.Model service;

    public VerificationCodePresenter(DoubleActionContract.View2 view) {
        this.view = view;
        service = new BaseBeanPairRequest();
    }

    /**
     * 发送验证码
     */
    public void sendVerificationCode(RequestBody requestBody) {
        addSubscription(service.request( requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("验证码发送成功", bean);
                    // The (Object) cast picks Logger's single-object d overload, not the
                    // format-string one.
                    Logger.d((Object) ("验证码发送成功" + bean.toString()));
                } else {
                    view.onError9(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError9(msg);
                // msg + "" keeps Log.e from receiving a null message.
                Log.e("onFaild", msg + "");
            }
        }));

    }

    /**
     * 核对验证码
     */
    public void verifyCode(RequestBody requestBody) {
        // Uses requestSecond so that the check goes through the same model as the send.
        addSubscription(service.requestSecond( requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSecondarySuccess("", bean);
                } else {
                    view.onError9(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError9(msg);
                // Check failures are logged under their own tag, unlike the send path.
                Log.e("核对验证码", msg + "");
            }
        }));
    }

}
