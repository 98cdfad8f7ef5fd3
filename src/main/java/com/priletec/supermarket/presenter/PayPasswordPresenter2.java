/*
 * Changes the payment password by sending a caller-built body through its request model and
 * passing the result back to the view. The subscription is registered with the base presenter.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonActionContract;
import com.priletec.supermarket.model.BaseBeanRetryRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class PayPasswordPresenter2 extends BasePresenter {
    private CommonActionContract.View2 view;
    private CommonActionContract.Model service;

    public PayPasswordPresenter2(CommonActionContract.View2 view) {
        this.view = view;
        service = new BaseBeanRetryRequest();
    }

    public void changePayPassword(RequestBody requestBody) {
        addSubscription(service.request( requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Status 200 yields onSuccess with the bean. Other codes and failed requests both
                // end in onError with the message, and nothing is logged here.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("支付密码修改成功", bean);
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
