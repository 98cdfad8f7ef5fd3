/*
 * Requests removal of a bound bank card through its model and relays the reply to the view,
 * registering the subscription with the base presenter.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.UnbindBankCardBean;
import com.priletec.supermarket.contract.UnbindBankCardContract;
import com.priletec.supermarket.model.UnbindBankCardModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class UnbindBankCardPresenter extends BasePresenter {
    private UnbindBankCardContract.View2 view;
    private UnbindBankCardContract.Model service;

    public UnbindBankCardPresenter(UnbindBankCardContract.View2 view) {
        this.view = view;
        service = new UnbindBankCardModel();
    }

    public void unbindBankCard(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<UnbindBankCardBean>() {
            @Override
            public void onSuccess(UnbindBankCardBean bean) {
                // Only status 200 is success. Other codes send the server message to onFailure,
                // the same view method used when the request fails outright.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("解绑银行卡成功",bean);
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
