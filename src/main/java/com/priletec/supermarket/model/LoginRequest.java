/*
 * Exchanges the request body for a LoginBean through service.getNewToken, on the io scheduler,
 * with results observed on the Android main thread. Errors go through retryWhen and then straight
 * to the callback as parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.LoginBean;
import com.priletec.supermarket.contract.LoginContract2;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class LoginRequest extends BaseRequest2 implements LoginContract2.Model {

    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<LoginBean> callback) {
        // The returned Subscription can be unsubscribed to stop either callback from firing.
        return service.getNewToken(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                LoginBean data = (LoginBean)o;
                onSuccess(data);
            }
            public void onSuccess(LoginBean data){
                callback.onSuccess(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // No "Response403token" check exists here, so that error reaches onFailure as
                // parsed text and no refresh event is posted.
                callback.onFailure(ErrorMessageParser.parse(error));
            }
        });
    }
}
