/*
 * Loads circle master data from a request body through CircleMasterRequest and shows the result or
 * an error in the view, logging both outcomes. Unlike the status-code checks elsewhere, success
 * here is decided by the bean's own isSuccess flag.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.CircleMasterBean;
import com.priletec.supermarket.contract.CircleMasterContract;
import com.priletec.supermarket.model.CircleMasterRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CircleMasterPresenter extends BasePresenter {
    private CircleMasterContract.CircleMasterApi model;
    private CircleMasterContract.CircleMasterView view;

    public CircleMasterPresenter(CircleMasterContract.CircleMasterView view) {
        this.view = view;
        model = new CircleMasterRequest();
    }

    public void loadCircleMaster(RequestBody requestBody) {
        addSubscription(model.loadCircleMaster(requestBody, new RequestCallback<CircleMasterBean>() {
            @Override
            public void onSuccess(CircleMasterBean response) {
                // Whatever rule isSuccess applies decides the branch. The view gets the bean on
                // success and only its msg otherwise, while the whole bean is logged in both
                // cases.
                if (response.isSuccess()) {
                    view.showSuccessMsg("获取成功", response);
                    Logger.d("获取成功" + response.toString(), new Object[0]);
                }else {
                    view.showErrorMsg(response.getMsg());
                    Logger.d("未成功" + response.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
                // Appending an empty string makes a null failure message log as the text null.
                Log.e("失败", message + "");
            }
        }));
    }
}
