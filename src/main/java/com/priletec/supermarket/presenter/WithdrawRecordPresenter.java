/*
 * Loads the withdrawal record: selectWithdrawRecord sends the body through a
 * CashWithdrawRecordModel and, on status code 200, passes the bean to view.onSuccess with a fixed
 * message. A refusal sends the bean's msg to view.onError; a failed request sends the callback's
 * msg there too and logs it.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.contract.SelectTackCashByPageInfoContract;
import com.priletec.supermarket.model.CashWithdrawRecordModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 提现记录获取
 */

public class WithdrawRecordPresenter extends BasePresenter {

    private SelectTackCashByPageInfoContract.View2 view;
    private SelectTackCashByPageInfoContract.Model model;

    public WithdrawRecordPresenter(SelectTackCashByPageInfoContract.View2 view) {
        this.view = view;
        model = new CashWithdrawRecordModel();
    }

    public void selectWithdrawRecord(RequestBody body) {
        // The model's return value goes straight to the inherited addSubscription; the presenter
        // keeps no other reference to it.
        addSubscription(model.request(body, new RequestCallback<SelectTackCashByPageInfoBean>() {
            @Override
            public void onSuccess(SelectTackCashByPageInfoBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("提现记录获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Log.e("提现记录获取onFaild", "" +msg);
            }
        }));
    }
}
