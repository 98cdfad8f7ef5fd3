/*
 * Requests payment for an order through two separate model calls, one for the Wx channel and one
 * for the Ali channel, and reports each outcome to the view. Both paths judge the reply by its
 * isSuccess flag. The Wx path sends both server rejections and transport failures to onError. The
 * Ali path sends rejections to onFailed and only transport failures to onError, so only on that
 * path can the view tell the two apart.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.PayOrderForAliBean;
import com.priletec.supermarket.bean.PayOrderForWxBean;
import com.priletec.supermarket.contract.PayOrderContract.PayOrderModel;
import com.priletec.supermarket.contract.PayOrderContract.PayOrderView;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class PayOrderPresenter extends BasePresenter {
    private PayOrderView view;
    private PayOrderModel model;

    public PayOrderPresenter(PayOrderView view) {
        this.view = view;
        // The full package name is needed because the model class has the same simple name as this
        // presenter.
        model = new com.priletec.supermarket.model.PayOrderPresenter();
    }

    public void payByWx(RequestBody body) {
        addSubscription(model.loadPayOrderForWx(body, new RequestCallback<PayOrderForWxBean>() {

            @Override
            public void onSuccess(PayOrderForWxBean bean) {
                if (bean.isSuccess()) {
                    view.onPayOrderSuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("失败", error + "");
            }
        }));
    }

    public void payByAli(RequestBody body) {
        addSubscription(model.loadPayOrderForAli(body, new RequestCallback<PayOrderForAliBean>() {

            @Override
            public void onSuccess(PayOrderForAliBean bean) {
                if (bean.isSuccess()) {
                    view.onAliPaySuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    // A rejected Ali request goes to onFailed rather than onError, which keeps
                    // server rejections separate from the transport failures handled below.
                    view.onFailed(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                com.orhanobut.logger.Logger.d("失败" + error, new Object[0]);
            }
        }));
    }
}
