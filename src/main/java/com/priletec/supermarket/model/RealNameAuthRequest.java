/*
 * Sends the request body through service.setTrueName and passes the response as a RealNameAuthBean
 * to the RequestCallback. It runs on io, delivers on the Android main thread, and lets retryWhen
 * see errors first. A parsed "Response403token" posts a refresh event on RxBus and yields a fixed
 * message, while other errors yield their parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.RealNameAuthBean;
import com.priletec.supermarket.contract.RealNameAuthContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class RealNameAuthRequest extends BaseRequest2 implements RealNameAuthContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<RealNameAuthBean> callback) {
        // Unsubscribing the returned Subscription stops both callbacks, and both run on the main
        // thread because of observeOn.
        return service.setTrueName(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                RealNameAuthBean data =  (RealNameAuthBean)o;
                onSuccess(data);
            }

            public void onSuccess(RealNameAuthBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // expired token: trigger a token refresh
                if("Response403token".equals(ErrorMessageParser.parse(error))){
                    // The event is posted first, and the caller then receives the fixed message
                    // instead of the token error text.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Any error other than the token marker is reported as ErrorMessageParser's
                    // text, with no event.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
