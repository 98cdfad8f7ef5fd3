/*
 * Submits a withdrawal through a simple action model and reports the result to the view, with the
 * request's subscription registered on the base presenter.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.CommonRequestContract;
import com.priletec.supermarket.model.SimpleActionModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class WithdrawPresenter extends BasePresenter {
    private CommonRequestContract.View2 view;
    private CommonRequestContract.Model service;

    public WithdrawPresenter(CommonRequestContract.View2 view) {
        this.view = view;
        service = new SimpleActionModel();
    }

    public void withdraw(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Status 200 gives onSuccess with the bean. A different code or a failed request
                // both reach onError with a message, and nothing is logged.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("提现成功",bean);
                } else {
                    view.onError( bean.getMsg());
                }
            }
            @Override
            public void onFailure(String msg) {
                view.onError( msg);
            }
        }));
    }
}
