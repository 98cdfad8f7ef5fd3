/*
 * Loads the process data of an order and shows it through the view. A 200 status calls
 * showOrderProcess with a fixed message and the bean. Any other code, or a transport failure,
 * calls showError with the reply's msg or the error text. Every outcome is logged: server replies
 * at debug level with their toString, transport errors at error level.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.OrderProcessBean;
import com.priletec.supermarket.contract.OrderProcessContract.OrderProcessModel;
import com.priletec.supermarket.contract.OrderProcessContract.OrderProcessView;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class OrderProcessPresenter extends BasePresenter {
    private OrderProcessView view;
    private OrderProcessModel model;

    public OrderProcessPresenter(OrderProcessView view) {
        this.view = view;
        // The model is named with its full package because its class has the same simple name as
        // this presenter.
        model = new com.priletec.supermarket.model.OrderProcessPresenter();
    }

    public void loadOrderProcess(RequestBody body) {
        addSubscription(model.loadOrderProcess(body, new RequestCallback<OrderProcessBean>() {

            @Override
            public void onSuccess(OrderProcessBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.showOrderProcess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.showError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String error) {
                view.showError(error);
                Log.e("失败", error + "");
            }
        }));
    }

}
