/*
 * Loads IndexTenFuncBean data through the model-package IndexTenFuncPresenter and hands it to an
 * AdvertisingView, logging each outcome. The model is created in the constructor.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.contract.AdvertisingContract.AdvertisingView;
import com.priletec.supermarket.contract.AdvertisingContract.IndexFuncModel;
import com.priletec.supermarket.model.IndexTenFuncPresenter;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class IndexFuncPresenter extends BasePresenter {
    private IndexFuncModel model;
    /**
     * The view type comes from AdvertisingContract, so any AdvertisingView implementation can
     * receive these results.
     */
    private AdvertisingView view;

    public IndexFuncPresenter(AdvertisingView view) {
        this.view = view;
        model = new IndexTenFuncPresenter();
    }

    public void loadIndexFunc(RequestBody requestBody) {
        addSubscription(model.loadIndexTenFunc(requestBody, new RequestCallback<IndexTenFuncBean>() {
            @Override
            public void onSuccess(IndexTenFuncBean response) {
                if (response.getStatusCode() == 200) {
                    // Success calls showData with the bean only and no message text. Non-200
                    // statuses and transport failures both reach showErrorMsg.
                    view.showData(response);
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
