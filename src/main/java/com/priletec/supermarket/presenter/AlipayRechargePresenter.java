/*
 * Sends a caller-built recharge request to the Alipay recharge model and routes the reply to the
 * view. The request's subscription is handed to the base presenter through addSubscription. The
 * callback splits results three ways: a 200 status goes to onSuccess with the bean, while any
 * other status or a failed request goes to onError7 with a message.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.AlipayRechargeBean;
import com.priletec.supermarket.contract.AlipayRechargeContract;
import com.priletec.supermarket.model.AlipayRechargeModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class AlipayRechargePresenter extends BasePresenter {
    private AlipayRechargeContract.View2 view;
    private AlipayRechargeContract.Model service;

    public AlipayRechargePresenter(AlipayRechargeContract.View2 view) {
        this.view = view;
        service = new AlipayRechargeModel();
    }

    public void rechargeByAlipay(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<AlipayRechargeBean>() {
            @Override
            public void onSuccess(AlipayRechargeBean bean) {
                // A reply that arrives is not enough on its own; only status 200 counts as a
                // completed recharge.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("支付宝充值成功", bean);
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
