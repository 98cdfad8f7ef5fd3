/*
 * Sends an image upload request body through UploadImgRequest and shows the UpLoadImgBean or an
 * error text in the view, logging both branches. Success comes from the bean's isSuccess flag
 * rather than a status code.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.UpLoadImgBean;
import com.priletec.supermarket.contract.UploadImgContract.UploadImgApi;
import com.priletec.supermarket.contract.UploadImgContract.UploadImgView;
import com.priletec.supermarket.model.UploadImgRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class UploadImgPresenter extends BasePresenter {
    private UploadImgApi model;
    private UploadImgView view;

    public UploadImgPresenter(UploadImgView view) {
        this.view = view;
        model = new UploadImgRequest();
    }

    public void uploadImg(RequestBody requestBody) {
        // The request body is passed unchanged to uploadImg, and its subscription goes to
        // addSubscription.
        addSubscription(model.uploadImg(requestBody, new RequestCallback<UpLoadImgBean>() {
            @Override
            public void onSuccess(UpLoadImgBean response) {
                // isSuccess decides the branch. Success shows a fixed text with the bean, failure
                // shows only the bean's msg, and a transport failure shows the callback's message.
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
                Log.e("失败", message + "");
            }
        }));
    }
}
