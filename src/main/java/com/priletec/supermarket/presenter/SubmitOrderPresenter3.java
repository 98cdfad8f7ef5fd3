/*
 * Submits an order to the server through its model and reports the answer to the view, logging
 * each outcome. The subscription is registered with the base presenter. Status 200 leads to
 * onSuccess, and any other code or a failed request goes to onFailure.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.SubmitOrderToSeverBean;
import com.priletec.supermarket.contract.SubmitOrderToSeverContract;
import com.priletec.supermarket.model.SubmitOrderToServerModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class SubmitOrderPresenter3 extends BasePresenter{
    private SubmitOrderToSeverContract.View2 view;
    private SubmitOrderToSeverContract.Model service;

    public SubmitOrderPresenter3( SubmitOrderToSeverContract.View2 view) {
        this.view =  view;
        service= new SubmitOrderToServerModel();
    }

    public void submitOrder(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<SubmitOrderToSeverBean>() {
            @Override
            public void onSuccess(SubmitOrderToSeverBean evaluationCommentsBean) {
                if (evaluationCommentsBean.getStatusCode() == 200) {
                    view.onSuccess("获取成功",evaluationCommentsBean);
                    Logger.d("获取成功" + evaluationCommentsBean.toString());
                } else {
                    // The view's onFailure receives both non-200 server messages and transport
                    // errors, so it cannot tell them apart.
                    view.onFailure( evaluationCommentsBean.getMsg());
                    Logger.d("未成功" + evaluationCommentsBean.toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure(msg);
                // msg + "" keeps the platform log call printable when msg is null.
                Log.e("失败",msg+"");
            }
        }));

    }
}
