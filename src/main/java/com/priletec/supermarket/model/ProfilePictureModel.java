/*
 * Sends the given body to updateUserProfilePicture and returns the UpdateUserProfilePictureBean to
 * a RequestCallback through the Android main thread. The network work is on an io thread. Errors
 * go through RetryWithDelay, then ErrorMessageParser, with the Response403token marker also
 * posting a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;
import com.priletec.supermarket.contract.UpdateUserProfilePictureContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class ProfilePictureModel extends BaseRequest2 implements UpdateUserProfilePictureContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, final RequestCallback<UpdateUserProfilePictureBean> callback) {

        // The request begins when this method subscribes. Unsubscribing the returned Subscription
        // stops delivery to the callback.
        return service
                .updateUserProfilePicture(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((UpdateUserProfilePictureBean) object);
                    }

                    public void handleSuccess(UpdateUserProfilePictureBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // Example: a parsed Response403token posts FirstEvent refreshToken and reports
                    // the fixed retry-later message. Any other text goes to onFailure unchanged.
                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
