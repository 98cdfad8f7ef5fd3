/*
 * Submits a refund for an order: getRefundOrder posts the body through a RefundOrderRequest model
 * and, on status code 200, passes the RefundOrderBean to view.onSuccess. A non-200 code and a
 * failed request both report through view.onFailure3. Each path also logs: the bean's toString on
 * a server reply, and the raw message on a transport failure.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.RefundOrderBean;
import com.priletec.supermarket.contract.RefundOrderContract;
import com.priletec.supermarket.model.RefundOrderRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 订单退款
 */

public class RefundOrderPresenter extends BasePresenter {
    private RefundOrderContract.View2 view;
    private RefundOrderContract.Model model;

    public RefundOrderPresenter(RefundOrderContract.View2 view) {
        this.view = view;
        model = new RefundOrderRequest();
    }

    public void getRefundOrder(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<RefundOrderBean>() {
            @Override
            public void onSuccess(RefundOrderBean infoBean) {
                if (infoBean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", infoBean);
                    Logger.d("获取成功" + infoBean.toString(), new Object[0]);
                } else {
                    // onFailure3 receives only msg; the full bean goes to the debug log below.
                    view.onFailure3(infoBean.getMsg());
                    Logger.d("未成功" + infoBean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure3(msg);
                Log.e("失败", "" + msg);
            }
        }));
    }
}
