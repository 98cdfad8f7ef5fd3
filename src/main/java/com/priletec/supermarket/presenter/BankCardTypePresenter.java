/*
 * Requests bank card type data with a caller-built request body and passes either the
 * BankCardTypeBean or an error text to the view. The model is created in the constructor, and each
 * request's subscription goes to the inherited addSubscription.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BankCardTypeBean;
import com.priletec.supermarket.contract.BankCardTypeContract.BankCardTypeModel;
import com.priletec.supermarket.contract.BankCardTypeContract.BankCardTypeView;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class BankCardTypePresenter extends BasePresenter {
    private BankCardTypeModel model;
    private BankCardTypeView view;

    public BankCardTypePresenter(BankCardTypeView view) {
        this.view = view;
        // The name is fully qualified because this class is also called BankCardTypePresenter and
        // would otherwise shadow the model class.
        model = new com.priletec.supermarket.model.BankCardTypePresenter();
    }

    public void loadBankCardTypes(RequestBody requestBody) {
        addSubscription(model.loadBankCardType(requestBody, new RequestCallback<BankCardTypeBean>() {
            @Override
            public void onSuccess(BankCardTypeBean response) {
                // Status 200 is the only success case. Any other code forwards the server's msg,
                // and a network failure forwards the callback's message, both to showErrorMsg.
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("获取银行卡信息成功", response);
                }else {
                    view.showErrorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
            }
        }));
    }
}
