/*
 * Tops up the balance from a bank card: recharge sends the body through a PayOrderWebRequest
 * model. Every reply is first logged as JSON, then a 200 status code goes to view.onSuccess. A
 * non-200 code goes to onError7 while a transport failure goes to onFailure, so the view can
 * distinguish a server refusal from a lost connection.
 */
package com.priletec.supermarket.presenter;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.PayOrderWebBean;
import com.priletec.supermarket.contract.PayOrderWebContract;
import com.priletec.supermarket.model.PayOrderWebRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 银行卡充值
 */

public class RechargePresenter extends BasePresenter {
    private PayOrderWebContract.View2 view;
    private PayOrderWebContract.Model model;

    public RechargePresenter(PayOrderWebContract.View2 view) {
        this.view = view;
        model = new PayOrderWebRequest();

    }

    public void recharge(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<PayOrderWebBean>() {
            @Override
            public void onSuccess(PayOrderWebBean bean) {
                // Gson serialises the whole bean before the status check, so refused replies are
                // logged too.
                Logger.d("银行卡充值结果==》" + new Gson().toJson(bean), new Object[0]);
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("充值成功", bean);
                } else {
                    view.onError7(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure(msg);
            }
        }));
    }
}
