/*
 * Sends an SMS verification code: sendSmsCode posts the body through an ActionRequest model. A 200
 * status code passes the BaseBean to view.onSuccess and logs it; a non-200 code passes the
 * server's msg to view.onFailure4.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseNoticeContract;
import com.priletec.supermarket.model.ActionRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 发送短信验证码
 *
 */

public class SmsCodePresenter extends BasePresenter {
    private BaseNoticeContract.View2 view;
    private BaseNoticeContract.Model model;

    public SmsCodePresenter(BaseNoticeContract.View2 view) {
        this.view = view;
        model = new ActionRequest();
    }

    public void sendSmsCode(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                    Logger.d((Object) ("短信验证码发送成功" + bean.toString()));
                } else {
                    view.onFailure4(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a transport failure the view gets a fixed network-failure text instead of
                // msg; the raw msg appears only in the Android log.
                view.onFailure4("网络连接失败");
                Log.e("onFaild", "" + msg);
            }
        }));
    }
}
