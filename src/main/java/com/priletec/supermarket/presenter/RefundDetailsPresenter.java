/*
 * Fetches refund details: getRefundDetails sends the body through a RefundDetailsRequest model and
 * routes the RefundDetailsBean to the view. Unlike the sibling presenters, it decides success by
 * the bean's isSuccess flag rather than by a status code of 200. Both outcomes are logged with the
 * bean's toString, and network failures go to view.onError like refusals.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.RefundDetailsBean;
import com.priletec.supermarket.contract.RefundDetailsContract;
import com.priletec.supermarket.model.RefundDetailsRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 退款详情
 */

public class RefundDetailsPresenter extends BasePresenter {
    private RefundDetailsContract.View2 view;
    private RefundDetailsContract.Model model;

    public RefundDetailsPresenter(RefundDetailsContract.View2 view) {
        this.view = view;
        model = new RefundDetailsRequest();
    }

    public void getRefundDetails(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<RefundDetailsBean>() {
            @Override
            public void onSuccess(RefundDetailsBean infoBean) {
                // A false flag is treated as a refusal and passes the bean's msg to onError.
                if (infoBean.isSuccess() == true) {
                    view.onSuccess("获取成功", infoBean);
                    Logger.d("获取成功" + infoBean.toString(), new Object[0]);
                } else {
                    view.onError(infoBean.getMsg());
                    Logger.d("未成功" + infoBean.toString(), new Object[0]);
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
