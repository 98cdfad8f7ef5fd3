/*
 * Changes the login password by passing a caller-built body to a base-bean request model and
 * reporting back through the common notice view. The subscription goes to the base presenter. A
 * 200 status gives onSuccess with the bean, and any other status or a failure gives onError.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonNoticeContract;
import com.priletec.supermarket.model.BaseBeanRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class LoginPasswordPresenter extends BasePresenter {
    private CommonNoticeContract.View2 view;
    private CommonNoticeContract.Model service;

    public LoginPasswordPresenter(CommonNoticeContract.View2 view) {
        this.view = view;
        service =  new BaseBeanRequest();
    }

    public void changeLoginPassword(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The reply is a plain BaseBean, so only its status code and message are
                // inspected.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("登录密码修改成功",bean);
                } else {
                    view.onError( bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                // The view is told before the failure is logged; msg + "" keeps Log.e from
                // receiving null.
                Log.e("修改登录密码onFaild",msg+"");
            }
        }));
    }
}
