/*
 * Sends an image list upload body through UploadImgListRequest and reports the UpLoadImgListBean
 * or an error text to the view, logging each branch. Success is taken from the bean's isSuccess
 * flag, not from a status code comparison.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.UpLoadImgListBean;
import com.priletec.supermarket.contract.UploadImgListContract.UploadImgListApi;
import com.priletec.supermarket.contract.UploadImgListContract.UploadImgListView;
import com.priletec.supermarket.model.UploadImgListRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class UploadImgListPresenter extends BasePresenter {
    private UploadImgListApi model;
    private UploadImgListView view;

    public UploadImgListPresenter(UploadImgListView view) {
        this.view = view;
        model = new UploadImgListRequest();
    }

    public void uploadImgList(RequestBody requestBody) {
        addSubscription(model.loadUploadImgList(requestBody, new RequestCallback<UpLoadImgListBean>() {
            @Override
            public void onSuccess(UpLoadImgListBean response) {
                // On success the view gets a fixed text with the bean; otherwise it gets only the
                // bean's msg. The full bean is logged either way.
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
                // A null failure message still reaches showErrorMsg as null; only the log line
                // turns it into the text null.
                Log.e("失败", message + "");
            }
        }));
    }
}
