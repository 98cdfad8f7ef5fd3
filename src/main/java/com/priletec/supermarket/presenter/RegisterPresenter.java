/*
 * Covers registration with two calls on one RegisterRequest model. register goes through
 * requestWithContext, passing the Android Context along, and returns a RegisterBean to
 * view.onSuccess; commit uses the plain request path and returns a BaseBean to view.onBaseSuccess.
 * Both send non-200 codes and failed requests to onError5, so the view learns of errors from
 * either step through a single method.
 */
package com.priletec.supermarket.presenter;

import android.content.Context;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.RegisterBean;
import com.priletec.supermarket.contract.RegisterContract;
import com.priletec.supermarket.model.RegisterRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 注册
 */

public class RegisterPresenter extends BasePresenter {
    private RegisterContract.View2 view;
    private RegisterContract.Model model;

    public RegisterPresenter(RegisterContract.View2 view) {
        this.view = view;
        model = new RegisterRequest();
    }

    /**
     * The Context is only forwarded to the model; this presenter does not keep it.
     */
    public void register(Context context,RequestBody body) {
        addSubscription(model.requestWithContext(context,body, new RequestCallback<RegisterBean>() {

            @Override
            public void onSuccess(RegisterBean basebean) {
                if (basebean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", basebean);
                } else {
                    view.onError5(basebean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError5(msg);
            }
        }));
    }

    //提交注册

    public void commit(RequestBody body) {
        // Uses the same model as register but its plain request method, so the reply is read as a
        // BaseBean.
        addSubscription(model.request(body, new RequestCallback<BaseBean>() {

            @Override
            public void onSuccess(BaseBean basebean) {
                if (basebean.getStatusCode() == 200) {
                    view.onBaseSuccess(basebean);
                } else {
                    view.onError5(basebean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError5(msg);
            }
        }));
    }
}
