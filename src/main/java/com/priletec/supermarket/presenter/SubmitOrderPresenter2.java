/*
 * Submits an order: submitOrder sends the body through a SubmitOrderModel and, when the reply's
 * status code is 200, passes the SubmitOrderBean to view.onSuccess. A refusal passes the bean's
 * msg to view.onError, and a failed request passes the callback's msg there as well and logs it.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.contract.SubmitOrderContract;
import com.priletec.supermarket.model.SubmitOrderModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 提交订单
 */

public class SubmitOrderPresenter2 extends BasePresenter {
    private SubmitOrderContract.View2 view;
    private SubmitOrderContract.Model model;

    public SubmitOrderPresenter2(SubmitOrderContract.View2 view) {
        this.view = view;
        model = new SubmitOrderModel();
    }

    public void submitOrder(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<SubmitOrderBean>() {
            @Override
            public void onSuccess(SubmitOrderBean SubmitOrderBean) {
                if (SubmitOrderBean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", SubmitOrderBean);
                } else {
                    view.onError(SubmitOrderBean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Log.e("失败", "" + msg);
            }
        }));
    }
}
