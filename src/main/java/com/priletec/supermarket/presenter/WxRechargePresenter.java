/*
 * Sends a WeChat recharge order through its pay-order model and relays the reply to the view,
 * registering the subscription with the base presenter.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.contract.PayOrderForWxContract;
import com.priletec.supermarket.model.PayOrderWxModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class WxRechargePresenter extends BasePresenter {
    private PayOrderForWxContract.View2 view;
    private PayOrderForWxContract.Model service;

    public WxRechargePresenter(PayOrderForWxContract.View2 view) {
        this.view = view;
        service = new PayOrderWxModel();
    }

    public void rechargeByWx(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<PayOrderForWxBean>() {
            @Override
            public void onSuccess(PayOrderForWxBean bean) {
                // Status 200 leads to onSuccess with the bean. Other codes and failed calls both
                // go to onError7 with a message, and nothing is logged.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("微信充值成功", bean);
                } else {
                    view.onError7(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError7(msg);
            }
        }));
    }
}
