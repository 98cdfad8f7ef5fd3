/*
 * Sends a WeChat login request through its model and hands the reply to the view, registering the
 * subscription with the base presenter.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.WXLoginBean;
import com.priletec.supermarket.contract.WXLoginContract;
import com.priletec.supermarket.model.WeChatLoginModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class WxLoginPresenter extends BasePresenter {
    private WXLoginContract.View2 view;
    private WXLoginContract.Model service;

    public WxLoginPresenter(WXLoginContract.View2 view) {
        this.view = view;
        service = new WeChatLoginModel();
    }

    public void loginByWx(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<WXLoginBean>() {
            @Override
            public void onSuccess(WXLoginBean bean) {
                if (bean.getStatusCode() == 200) {
                    // Success passes only the bean, with no message. Any non-200 status or failed
                    // request goes to onError4 with the message.
                    view.onSuccess(bean);
                } else {
                    view.onError4(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError4(msg);
            }
        }));

    }

}
