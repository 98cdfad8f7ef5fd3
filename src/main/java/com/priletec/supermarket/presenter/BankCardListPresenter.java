/*
 * Fetches the bank card list: queryBankCards passes the request body to a BankCardQueryModel
 * created in the constructor, and the callback reports back to the view given at construction. The
 * server's own error message and a transport failure both end in onError7, so the view cannot tell
 * them apart by method.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.contract.QueryBankCardContract;
import com.priletec.supermarket.model.BankCardQueryModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 查询银行卡列表
 */

public class BankCardListPresenter extends BasePresenter {
    private QueryBankCardContract.View2 view;
    private QueryBankCardContract.Model model;

    public BankCardListPresenter(QueryBankCardContract.View2 view) {
        this.view = view;
        model = new BankCardQueryModel();
    }

    public void queryBankCards(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<QueryBankCardBean>() {
            @Override
            public void onSuccess(QueryBankCardBean bean) {
                // Only status code 200 counts as success; any other code sends the bean's msg
                // instead.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取银行卡列表成功", bean);
                } else {
                    view.onError7(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError7(msg);
            }
        }));
    }
}
