/*
 * Loads the user's order list for a caller-built request body and passes the result to the view.
 * The reply's status code decides the path: 200 gives view.onSuccess a fixed message and the bean,
 * and anything else gives view.onError the reply's msg. Transport failures also reach view.onError
 * and are logged at error level. Server replies are logged at debug level through their toString.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.contract.MineOrderContract.Model;
import com.priletec.supermarket.contract.MineOrderContract.View2;
import com.priletec.supermarket.model.MineOrderRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class MineOrderPresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public MineOrderPresenter(View2 view) {
        this.view = view;
        model = new MineOrderRequest();
    }

    public void loadOrders(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<MineOrderBean>() {

            @Override
            public void onSuccess(MineOrderBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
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
}
