/*
 * Sends a bank-card binding application to its model and relays the answer to the view through
 * onSuccess or onError2. The subscription from each request goes to the base presenter via
 * addSubscription.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;
import com.priletec.supermarket.contract.ApplyBindingBankCardContract;
import com.priletec.supermarket.model.BankCardBindRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class BindBankCardPresenter extends BasePresenter {
    private ApplyBindingBankCardContract.View2 view;
    private ApplyBindingBankCardContract.Model service;
    public BindBankCardPresenter(ApplyBindingBankCardContract.View2 view) {
        this.view = view;
        service = new BankCardBindRequest();
    }
    public void applyBindBankCard(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<ApplyBindingBankCardBean>() {
            @Override
            public void onSuccess(ApplyBindingBankCardBean bean) {
                // Only status 200 reaches onSuccess; any other code is handled exactly like a
                // network failure and shown through onError2.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("申请绑定银行卡成功",bean);
                } else {
                    view.onError2(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError2(msg);
            }
        }));
    }
}
