/*
 * Fetches home classification data with no request body, through a model class that shares this
 * class's simple name. It sends the result or the error to the classify view and logs each branch.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.HomeClassifyBean;
import com.priletec.supermarket.contract.HomeClassifyContract.ClassifyView;
import com.priletec.supermarket.contract.HomeClassifyContract.HomeClassifyModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;

public class HomeClassifyPresenter extends BasePresenter {
    private HomeClassifyModel model;
    private ClassifyView view;

    public HomeClassifyPresenter(ClassifyView view) {
        this.view = view;
        // Written fully qualified because this presenter's own name, HomeClassifyPresenter, would
        // otherwise shadow the model class.
        model = new com.priletec.supermarket.model.HomeClassifyPresenter();
    }

    /**
     * Takes no arguments, so the model builds the whole request. Status 200 means success;
     * anything else shows the server's msg.
     */
    public void loadHomeClassify() {
        addSubscription(model.loadHomeClassify(new RequestCallback<HomeClassifyBean>() {
            @Override
            public void onSuccess(HomeClassifyBean response) {
                if (response.getStatusCode() == 200) {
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
                Log.e("失败", message + "");
            }
        }));
    }

}
