/*
 * Sends an order-cancellation request through its model and routes the result to the view, logging
 * along the way. Success requires status 200 and goes to onSuccess. Every other outcome, whether a
 * non-200 reply or a failed request, reaches onFailure2 with a message.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.CancelOrderBean;
import com.priletec.supermarket.contract.CancelOrderContract;
import com.priletec.supermarket.model.CancelOrderRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class CancelOrderPresenter extends BasePresenter {
    private CancelOrderContract.View2 view;
    private CancelOrderContract.Model service;

    public CancelOrderPresenter(CancelOrderContract.View2 view) {
        this.view = view;
        service = new CancelOrderRequest();
    }

    public void cancelOrder(RequestBody requestBody) {
        addSubscription(service.request( requestBody, new RequestCallback<CancelOrderBean>() {
            @Override
            public void onSuccess(CancelOrderBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                    Logger.d("获取成功" + bean.toString());
                } else {
                    // Non-200 replies share onFailure2 with transport failures, so the view sees a
                    // single error path for both.
                    view.onFailure2(bean.getMsg());
                    Logger.d("未成功" + bean.toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure2(msg);
                // The platform log gets msg + "", which stays printable even when msg is null.
                Log.e("失败", msg + "");
            }
        }));

    }
}
