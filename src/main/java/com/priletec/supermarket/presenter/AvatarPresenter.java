/*
 * Submits a profile-picture update through its model and reports the outcome to the view,
 * registering the request's subscription with the base presenter. Only status code 200 counts as
 * success; any other code sends the server message to onError.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;
import com.priletec.supermarket.contract.UpdateUserProfilePictureContract;
import com.priletec.supermarket.model.ProfilePictureModel;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class AvatarPresenter extends BasePresenter {
    private UpdateUserProfilePictureContract.View2 view;
    private UpdateUserProfilePictureContract.Model service;

    public AvatarPresenter(UpdateUserProfilePictureContract.View2 view) {
        this.view = view;
        service = new ProfilePictureModel();
    }

    public void changeAvatar(RequestBody requestBody) {
        // The request body comes fully built from the caller; this presenter adds nothing to it.
        addSubscription(service.request(requestBody, new RequestCallback<UpdateUserProfilePictureBean>() {
            @Override
            public void onSuccess(UpdateUserProfilePictureBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("用户头像修改成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Transport failures reach the view first and then the log; concatenating "" keeps
                // a null msg from reaching Log.e as null.
                view.onError(msg);
                Log.e("用户头像修改失败",msg+"");
            }
        }));
    }
}
