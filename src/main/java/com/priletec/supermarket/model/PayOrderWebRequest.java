/*
 * Submits the request body through service.allinpayDepositApply and hands the result to the
 * RequestCallback as a PayOrderWebBean. The call is subscribed on io and observed on the Android
 * main thread, and retryWhen handles errors first. A "Response403token" error posts a refresh
 * event on RxBus and reports a fixed message instead of the parsed one.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.PayOrderWebBean;
import com.priletec.supermarket.contract.PayOrderWebContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class PayOrderWebRequest extends BaseRequest2 implements PayOrderWebContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<PayOrderWebBean> callback) {
        // Unsubscribing the returned Subscription is the caller's only way to stop the callback
        // firing.
        return service.allinpayDepositApply(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                PayOrderWebBean data =  (PayOrderWebBean)o;
                onSuccess(data);
            }

            public void onSuccess(PayOrderWebBean data){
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
                    // The event goes out before the failure callback, and the caller receives
                    // fixed text rather than the token error itself.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Any other error reaches onFailure as ErrorMessageParser output, with no
                    // refresh event.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }

            }
        });
    }
}
