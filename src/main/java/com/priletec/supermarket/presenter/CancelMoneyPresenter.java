/*
 * Issues a cancel-money request through its model and reports to the view, logging each outcome.
 * The subscription is registered with the base presenter. Status 200 leads to onSuccess, while a
 * different status or a failed call both go to onError.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.CancelMoneyBean;
import com.priletec.supermarket.contract.CancelMoneyContract;
import com.priletec.supermarket.model.CancelMoneyRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class CancelMoneyPresenter extends BasePresenter {
    private CancelMoneyContract.View2 view;
    private CancelMoneyContract.Model service;

    public CancelMoneyPresenter(CancelMoneyContract.View2 view) {
        this.view = view;
        service = new CancelMoneyRequest();
    }

    public void cancelMoney(RequestBody requestBody) {
        addSubscription(service.request( requestBody, new RequestCallback<CancelMoneyBean>() {
            @Override
            public void onSuccess(CancelMoneyBean bean) {
                // Both branches log the whole bean through Logger, so the server's full reply can
                // be inspected whether or not it succeeded.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                    Logger.d("获取成功" + bean.toString());
                } else {
                    view.onError(bean.getMsg());
                    Logger.d("未成功" + bean.toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                // Failures use the platform log; msg + "" keeps a null message printable.
                Log.e("失败", msg + "");
            }
        }));

    }
}
