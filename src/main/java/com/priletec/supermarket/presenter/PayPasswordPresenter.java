/*
 * Drives the two steps of setting a payment password through one PairedActionRequest model:
 * sendVerifyCode uses model.request and setPayPassword uses model.requestSecond. Success of the
 * first reaches view.onSuccess and success of the second reaches view.onSecondarySuccess, so the
 * view can tell the steps apart. Nothing here enforces that the code is sent before the password
 * is set; the calling screen orders the calls. Every error of either step goes to onError8.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseRequestContract;
import com.priletec.supermarket.model.PairedActionRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 设置支付密码
 */

public class PayPasswordPresenter extends BasePresenter {
    private BaseRequestContract.View2 view;
    private BaseRequestContract.Model model;

    public PayPasswordPresenter(BaseRequestContract.View2 view) {
        this.view = view;
        model = new PairedActionRequest();
    }

    public void sendVerifyCode(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("验证码发送成功", bean);
                    Logger.d((Object) ("验证码发送成功" + bean.toString()));
                } else {
                    view.onError8(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError8(msg);
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    /**
     * Besides reaching onError8, failures are written to the Android log under a fixed tag.
     */
    public void setPayPassword(RequestBody body) {
        addSubscription(model.requestSecond(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSecondarySuccess("设置新的支付密码成功", bean);
                } else {
                    view.onError8(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError8(msg);
                Log.e("设置新的支付密码失败", "" +msg);
            }
        }));
    }
}
