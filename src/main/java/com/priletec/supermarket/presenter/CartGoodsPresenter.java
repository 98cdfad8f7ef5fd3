/*
 * Sends one cart change, described by the request body, and tells the view whether it went
 * through. Success is judged by the reply's isSuccess flag rather than by a status code. On
 * success the view gets a fixed message with the bean; otherwise the reply's msg or the transport
 * error goes to view.onError. Every outcome is also logged, with server replies written out
 * through their toString.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;
import com.priletec.supermarket.contract.AddOrDeleteCartGoodsContract.Model;
import com.priletec.supermarket.contract.AddOrDeleteCartGoodsContract.View2;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CartGoodsPresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public CartGoodsPresenter(View2 view) {
        this.view = view;
        model = new com.priletec.supermarket.model.AddOrDeleteCartGoodsPresenter();
    }

    public void updateCartGoods(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<AddOrDeleteCartGoodsBean>() {

            @Override
            public void onSuccess(AddOrDeleteCartGoodsBean bean) {
                if (bean.isSuccess()) {
                    view.onSuccess("修改成功", bean);
                    com.orhanobut.logger.Logger.d("修改成功" + bean.toString(), new Object[0]);
                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("修改失败", error + "");
            }
        }));
    }
}
