/*
 * Checks a bank card number through a model built with the argument 0 and reports to the view
 * whether the card is valid. Unlike the presenters that test a status code, the decision here
 * rests on the reply's isValidated flag.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.QueryCardBean;
import com.priletec.supermarket.contract.BankCardContract.BankCardModel;
import com.priletec.supermarket.contract.BankCardContract.BankCardView;
import com.priletec.supermarket.model.QueryCardPresenter;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;

public class BankCardPresenter extends BasePresenter {
    private BankCardView view;
    private BankCardModel model;

    public BankCardPresenter(BankCardView view) {
        this.view = view;
        model = new QueryCardPresenter(0);
    }

    public void queryBankCard(String number) {
        addSubscription(model.queryCard(number, new RequestCallback<QueryCardBean>() {

            @Override
            public void onSuccess(QueryCardBean bean) {
                if (bean.isValidated()) {
                    view.onSuccess("银行卡有效", bean);
                } else {
                    // For a rejected card, the error codes of the first entry in the messages list
                    // become the error text, so this path expects that list to hold at least one
                    // entry.
                    view.onError(bean.getMessages().get(0).getErrorCodes());
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);

            }
        }));
    }
}
