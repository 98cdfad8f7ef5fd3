/*
 * Fetches the user's store applications: selectStoreApplyRecord sends the body through a
 * StoreApplyRecordModel and passes the bean to view.onSuccess on status code 200. A refusal and a
 * failed request both go to view.onError. Both are logged through Logger rather than the Android
 * Log, the refusal with the bean's toString.
 */
package com.priletec.supermarket.presenter;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;
import com.priletec.supermarket.contract.SelectStoreApplyRecordContract;
import com.priletec.supermarket.model.StoreApplyRecordModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 查询用户门店申请记录
 */

public class StoreApplyRecordPresenter extends BasePresenter {
    private SelectStoreApplyRecordContract.View2 view;
    private SelectStoreApplyRecordContract.Model model;

    public StoreApplyRecordPresenter(SelectStoreApplyRecordContract.View2 view) {
        this.view = view;
        model = new StoreApplyRecordModel();
    }

    public void selectStoreApplyRecord(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<SelectStoreApplyRecordBean>() {
            @Override
            public void onSuccess(SelectStoreApplyRecordBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                    Logger.d("获取失败" + bean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                // Logs the failure message with a fixed prefix; the view has already been told
                // through onError.
                Logger.d("获取列表Error==>" + msg, new Object[0]);
            }
        }));
    }
}
