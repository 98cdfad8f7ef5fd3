/*
 * Fetches the user's trade-area applications: selectTradeAreaApplyRecord sends the body through a
 * TradeAreaApplyRecordModel and, on status code 200, passes the bean to view.onSuccess. A non-200
 * code and a failed request both go to view.onError. Each outcome is logged: replies through
 * Logger with the bean's toString, and transport failures through the Android Log.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;
import com.priletec.supermarket.contract.SelectTradeAreaApplyRecordContract;
import com.priletec.supermarket.model.TradeAreaApplyRecordModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 查询用户商圈申请记录
 */

public class TradeAreaApplyRecordPresenter extends BasePresenter {
    private SelectTradeAreaApplyRecordContract.View2 view;
    private SelectTradeAreaApplyRecordContract.Model model;

    public TradeAreaApplyRecordPresenter(SelectTradeAreaApplyRecordContract.View2 view) {
        this.view = view;
        model = new TradeAreaApplyRecordModel();
    }

    public void selectTradeAreaApplyRecord(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<SelectTradeAreaApplyRecordBean>() {
            @Override
            public void onSuccess(SelectTradeAreaApplyRecordBean infoBean) {
                // Success is judged by status code 200 alone; the bean's content is not checked
                // before it reaches the view.
                if (infoBean.getStatusCode() == 200) {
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
