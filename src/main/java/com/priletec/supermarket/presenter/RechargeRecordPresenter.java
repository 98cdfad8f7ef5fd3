/*
 * Fetches recharge payment records through RechargePayListRequest and reports to the recharge
 * record view through separate loaded and failed callbacks.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.GetRechargePayListBean;
import com.priletec.supermarket.contract.RechargeContract;
import com.priletec.supermarket.model.RechargePayListRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class RechargeRecordPresenter extends BasePresenter {
    private RechargeContract.RechargePayApi model;
    private RechargeContract.RechargeRecordView view;

    public RechargeRecordPresenter(RechargeContract.RechargeRecordView view) {
        this.view = view;
        model = new RechargePayListRequest();
    }

    /**
     * The body is built by the caller and passed unchanged to loadRechargePayList.
     */
    public void loadRechargeRecords(RequestBody requestBody) {
        addSubscription(model.loadRechargePayList(requestBody, new RequestCallback<GetRechargePayListBean>() {
            @Override
            public void onSuccess(GetRechargePayListBean response) {
                // Status 200 calls onRechargeListLoaded with a fixed text and the bean. A non-200
                // status passes the server's msg and a transport failure passes the callback
                // message, both to onRechargeListFailed.
                if (response.getStatusCode() == 200) {
                    view.onRechargeListLoaded("充值记录获取成功", response);
                }else {
                    view.onRechargeListFailed(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.onRechargeListFailed(message);
            }
        }));
    }
}
