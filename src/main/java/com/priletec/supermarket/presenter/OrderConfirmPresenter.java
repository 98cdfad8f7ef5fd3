/*
 * Loads the data for confirming an order through a ConfirmOrderApi model and reports to a
 * ConfirmOrderContract.View2 view. A 200 status code calls onSuccess with a fixed message and the
 * bean, and any other code calls onFailure with the reply's msg. Both branches log the whole bean.
 * A failed call is logged as an error after the view has been told.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.ConfirmOrderBean;
import com.priletec.supermarket.contract.ConfirmOrderContract;
import com.priletec.supermarket.model.ConfirmOrderApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 确定订单的Presenter
 */

public class OrderConfirmPresenter extends BasePresenter {
    private ConfirmOrderContract.View2 view;
    private ConfirmOrderContract.Model model;

    public OrderConfirmPresenter(ConfirmOrderContract.View2 view){
        this.view=view;
        model=new ConfirmOrderApi();
    }

    public void loadConfirmOrder(RequestBody body){
        addSubscription(model.request(body, new RequestCallback<ConfirmOrderBean>() {
            @Override
            public void onSuccess(ConfirmOrderBean confirmOrderBean) {
                if (confirmOrderBean.getStatusCode()==200){
                    view.onSuccess("获取成功",confirmOrderBean);
                    // Passing an empty Object array as Logger.d's varargs means no format
                    // arguments are applied to the message.
                    Logger.d("获取成功"+confirmOrderBean.toString(), new Object[0]);
                }else {
                    view.onFailure(confirmOrderBean.getMsg());
                    Logger.d("未成功"+confirmOrderBean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
                // The "" prefix makes a null message log as the text "null" instead of passing
                // null to Log.e.
                Log.e("失败",""+s);
            }
        }));
    }
}
