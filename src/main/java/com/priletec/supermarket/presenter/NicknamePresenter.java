/*
 * Updates the user's nickname through a general model and tells the view how it went, registering
 * the request's subscription with the base presenter.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseResponseContract;
import com.priletec.supermarket.model.GeneralModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class NicknamePresenter extends BasePresenter {
    private BaseResponseContract.View2 view;
    private BaseResponseContract.Model service;

    public NicknamePresenter(BaseResponseContract.View2 view) {
        this.view = view;
        service = new GeneralModel();
    }

    public void changeNickName(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Only status 200 counts; a reply with any other code is treated as an error, and
                // its server message is shown through onError.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("昵称修改成功",bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                // Failures are logged after the view is told; msg + "" avoids handing Log.e a
                // null.
                Log.e("昵称修改失败onFaild",msg+"");
            }
        }));
    }

}
