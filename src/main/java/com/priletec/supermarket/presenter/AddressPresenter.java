/*
 * Sends address create and update requests through a request model and reports each outcome to the
 * address view. The constructor stores the given view and builds its own DeliveryAddressRequest,
 * so the presenter is ready to use at once. Each public method hands the subscription returned by
 * the model to the inherited addSubscription, and an anonymous callback uses the status code to
 * pick which view method gets the result.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.AddressContract;
import com.priletec.supermarket.model.DeliveryAddressRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class AddressPresenter extends BasePresenter {
    private AddressContract.AddressApi model;
    private AddressContract.AddressView view;

    public AddressPresenter(AddressContract.AddressView view) {
        this.view = view;
        model = new DeliveryAddressRequest();
    }

    /**
     * Sends the body through the model's loadAddresses. A response counts as success only when its
     * status code is exactly 200; any other code shows the server's own msg.
     */
    public void addAddress(RequestBody requestBody) {
        addSubscription(model.loadAddresses(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("获取成功", response);
                    Logger.d("新增收货地址成功" + response.toString());
                }else {
                    view.showErrorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                // Transport failures reach the same showErrorMsg as non-200 responses, so the view
                // cannot tell them apart; the appended empty string lets a null message be logged
                // as the text null.
                view.showErrorMsg(message);
                Log.e("onFaild", message + "");
            }
        }));
    }

    /**
     * Goes through model.addAddress and, on status 200, calls showUpdateSuccessMsg rather than
     * showSuccessMsg, so the view can tell an update from a new address.
     */
    public void updateAddress(RequestBody requestBody) {
        addSubscription(model.addAddress(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response.getStatusCode() == 200) {
                    view.showUpdateSuccessMsg("获取成功", response);
                    Logger.d("修改收货地址成功" + response.toString());
                }else {
                    view.showErrorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
                Log.e("onFaild", message + "");
            }
        }));
    }
}
