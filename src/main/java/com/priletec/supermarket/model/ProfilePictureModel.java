package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;
import com.priletec.supermarket.contract.UpdateUserProfilePictureContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.DataCallback;
import dkmvp.net.ExceptionHandler;
import dkmvp.net.RetryWithDelay;

/**
 * Model for updating the user's profile picture, with the shared token-refresh handling.
 */
public class ProfilePictureModel extends BaseRequest2 implements UpdateUserProfilePictureContract.Model {
    /**
     * Returns the subscription, so the caller can unsubscribe before a result.
     */
    @Override
    public rx.k request(okhttp3.ad requestBody, final DataCallback<UpdateUserProfilePictureBean> callback) {

        return service
                .updateUserProfilePicture(requestBody)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay( 3, 3000))
                .a(new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on updateUserProfilePicture emitting
                        // UpdateUserProfilePictureBean.
                        handleSuccess((UpdateUserProfilePictureBean) object);
                    }

                    public void handleSuccess(UpdateUserProfilePictureBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.b.b_2() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ExceptionHandler.getErrorMessage(e);
                        if ("Response403token".equals(errMsg)) {
                            // The refresh event is posted before onFailure, and the token message
                            // is replaced by the retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
