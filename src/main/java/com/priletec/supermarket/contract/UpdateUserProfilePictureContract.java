/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * an UpdateUserProfilePictureBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class UpdateUserProfilePictureContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<UpdateUserProfilePictureBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, UpdateUserProfilePictureBean bean);
        void onError(String msg);
    }
}
