/*
 * Runs two network requests for one screen, an order count and a list of advertising spaces, and
 * turns each reply into a call on the view. Both loads go through the same model, created in the
 * constructor. Each returned subscription is handed to addSubscription on the base presenter. A
 * reply counts as success only when its status code is 200. Any other code, or a transport
 * failure, ends in view.onError with a message string.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.OrderNumBean;
import com.priletec.supermarket.bean.SelectMyAdvertisingSpaceBean;
import com.priletec.supermarket.contract.OrderNumAndAdvertisingContract.Model;
import com.priletec.supermarket.contract.OrderNumAndAdvertisingContract.View2;
import com.priletec.supermarket.model.OrderNumPresenter;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class AdvertisingSpacePresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public AdvertisingSpacePresenter(View2 view) {
        this.view = view;
        model = new OrderNumPresenter();
    }

    public void loadOrderNum() {

        addSubscription(model.requestOrderNum(new RequestCallback<OrderNumBean>() {

            @Override
            public void onSuccess(OrderNumBean bean) {
                // A reply that arrives with a status code other than 200 is treated as an error,
                // and its msg field goes to the view instead of the data.
                if (bean.getStatusCode() == 200) {
                    view.onOrderNumSuccess("获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
            }
        }));
    }

    public void loadAdvertisingSpaces(RequestBody body) {

        addSubscription(model.requestAdvertising(body, new RequestCallback<SelectMyAdvertisingSpaceBean>() {

            @Override
            public void onSuccess(SelectMyAdvertisingSpaceBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onAdvertisingSuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                // Appending an empty string turns a null error into the text "null", so Log.e
                // always receives a non-null message.
                Log.e("失败", error + "");
            }
        }));
    }

}
