/*
 * Handles two phone-binding calls, sending a verification code and binding the number, through one
 * model that exposes request and requestSecond. Each call registers its subscription with the base
 * presenter. The view tells the calls apart by their success callbacks: onSuccess for the code and
 * onSecondarySuccess for the binding. Both calls share onError for non-200 replies and for failed
 * requests.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionAltContract;
import com.priletec.supermarket.contract.DoubleActionSecondContract;
import com.priletec.supermarket.model.RankBaseRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class PhoneBindPresenter extends BasePresenter {
    private DoubleActionSecondContract.View2 view;
    /**
     * The model is typed by a different contract than the view; only its request and requestSecond
     * methods are used.
     */
    private DoubleActionAltContract.Model service;

    public PhoneBindPresenter(DoubleActionSecondContract.View2 view) {
        this.view = view;
        service =new RankBaseRequest();
    }
    /**
     * 发送验证码
     */
    public void sendVerificationCode(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("验证码发送成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        }));
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(RequestBody requestBody) {
        // Uses requestSecond rather than request, so the same model also carries the binding call.
        addSubscription(service.requestSecond( requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    // A successful binding goes to onSecondarySuccess, not onSuccess, which keeps
                    // it apart from the code-sending result.
                    view.onSecondarySuccess("绑定手机号成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        }));
    }

}
