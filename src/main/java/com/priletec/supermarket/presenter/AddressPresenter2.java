/*
 * Loads, deletes and sets as default the user's delivery addresses. Each request sends a
 * caller-built body through a DeliveryAddressApi model and routes the answer to a
 * DeliveryAddressCallback view. Every public method wraps one model call in a RequestCallback and
 * hands what that call returns to the inherited addSubscription. A reply whose status code is 200
 * goes to the view's success method for that action. Any other code sends the reply's msg to
 * onFailure, and so does the callback's own failure path.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.DeliveryAddressBean;
import com.priletec.supermarket.contract.DeliveryAddressContract;
import com.priletec.supermarket.model.DeliveryAddressApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class AddressPresenter2 extends BasePresenter {
    /**
     * Created once in the constructor, so every request this presenter makes goes through the same
     * model instance.
     */
    private DeliveryAddressContract.DeliveryAddressApi model;
    private DeliveryAddressContract.DeliveryAddressCallback view;

    /**
     * Binds the view that receives every result; the model is built here rather than passed in.
     */
    public AddressPresenter2(DeliveryAddressContract.DeliveryAddressCallback view){
        this.view=view;
        model=new DeliveryAddressApi();
    }

    /**
     * 加载收货地址列表
     */
    public void loadDeliveryAddresses(RequestBody body) {
        addSubscription(model.loadAddresses(body, new RequestCallback<DeliveryAddressBean>() {
            @Override
            public void onSuccess(DeliveryAddressBean deliveryAddressBean) {
                // Success is judged by the status code inside the reply, not by which callback
                // path ran. For example, a reply with code 500 still arrives in onSuccess but ends
                // in view.onFailure with its msg.
                if (deliveryAddressBean.getStatusCode()==200){
                    view.onAddressLoaded("获取成功",deliveryAddressBean);
                    Logger.d("收货地址列表获取成功"+deliveryAddressBean.toString());
                }else {
                    view.onFailure(deliveryAddressBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
                // Concatenating with "" turns a null message into the text "null", so Log.e never
                // receives a null string.
                Log.e("onFaild",""+s);
            }
        }));
    }

    public void deleteDeliveryAddress(RequestBody body){
        addSubscription(model.removeAddress(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onSuccess("获取成功",baseBean);
                    Logger.d("删除收货地址成功"+baseBean.toString());
                }else {
                    view.onFailure(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
            }
        }));
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress(RequestBody body, final boolean defBoolean, final DeliveryAddressBean.DataBean data){
        // The default flag and address are final so the anonymous callback can capture them. On a
        // 200 reply they are handed back unchanged to onSuccessWithData together with the bean.
        // The request is sent through the model's addAddress call.
        addSubscription(model.addAddress(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onSuccessWithData("获取成功",baseBean,defBoolean,data);
                    Logger.d("设置默认收货地址成功"+baseBean.toString());
                }else {
                    view.onFailure(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
            }
        }));
    }
}
