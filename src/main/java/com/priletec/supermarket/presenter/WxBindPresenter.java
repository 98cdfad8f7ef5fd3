/*
 * Makes two WeChat-related calls through one model: a registration check keyed by phone and a bind
 * request. Each call registers its subscription with the base presenter. The calls use separate
 * view callbacks, onIsRegisterSuccess with onError6 for the check and onBindSuccess with onFailure
 * for the binding, so the view can handle each step on its own.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.WXBindBean;
import com.priletec.supermarket.bean.WXIsRegisterByPhoneBean;
import com.priletec.supermarket.contract.WXBindContract;
import com.priletec.supermarket.model.WeChatBindModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class WxBindPresenter extends BasePresenter{
    private WXBindContract.View2 view;
    private WXBindContract.Model service;
    public WxBindPresenter(WXBindContract.View2 view) {
        this.view = view;
        service = new WeChatBindModel();
    }

    /**
     * 手机关联的微信是否已经注册
     */
    public void checkWxRegisteredByPhone(RequestBody requestBody) {
        // The check goes through requestIsRegisterByPhone and is answered with a
        // WXIsRegisterByPhoneBean.
        addSubscription(service.requestIsRegisterByPhone(requestBody, new RequestCallback<WXIsRegisterByPhoneBean>() {
            @Override
            public void onSuccess(WXIsRegisterByPhoneBean bean) {
                // Either a 1005 status or isSuccess() counts as success here. For example,
                // statusCode 1005 with isSuccess false still reaches onIsRegisterSuccess, and only
                // a reply that fails both tests goes to onError6.
                if (bean.getStatusCode()==1005||bean.isSuccess()) {
                    view.onIsRegisterSuccess("", bean);
                } else {
                    view.onError6(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError6(msg);
            }
        }));
    }
    /**
     * 微信账户绑定手机
     */
    public void bindWx(RequestBody requestBody) {
        // Binding uses the model's requestBind method and reports failures through onFailure
        // rather than onError6.
        addSubscription(service.requestBind(requestBody, new RequestCallback<WXBindBean>() {
            @Override
            public void onSuccess(WXBindBean bean) {
                // The bind step, unlike the check, accepts only status 200.
                if (bean.getStatusCode() == 200) {
                    view.onBindSuccess("", bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure(msg);
            }
        }));
    }
}
