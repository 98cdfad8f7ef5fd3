/*
 * Sends a bank-card binding request through a BankCardApi model and reports the result to an
 * ApplyBindingBankCardSecondContract.View2 view. A reply with status code 200 goes to onSuccess
 * with a fixed message and the bean. Any other code, or a failed call, reaches onError2 with the
 * server's msg or the callback's message.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;
import com.priletec.supermarket.contract.ApplyBindingBankCardSecondContract;
import com.priletec.supermarket.model.BankCardApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class BankCardPresenter2 extends BasePresenter {
    private ApplyBindingBankCardSecondContract.Model model;
    private ApplyBindingBankCardSecondContract.View2 view;

    public BankCardPresenter2(ApplyBindingBankCardSecondContract.View2 view){
        this.view=view;
        model=new BankCardApi();
    }

    public void bindBankCard(RequestBody body){
        addSubscription(model.request(body, new RequestCallback<ApplyBindingBankCardBean>() {
            @Override
            public void onSuccess(ApplyBindingBankCardBean applyBindingBankCardBean) {
                if (applyBindingBankCardBean.getStatusCode()==200){
                    view.onSuccess("确认绑定银行卡成功",applyBindingBankCardBean);
                }else {
                    // Non-200 replies are reported through the same onError2 as callback failures,
                    // so the view cannot tell the two apart by which method is called.
                    view.onError2(applyBindingBankCardBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError2(s);
            }
        }));
    }
}
