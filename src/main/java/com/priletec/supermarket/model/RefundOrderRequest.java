/*
 * Submits a refund through service.addRefundOrder and hands the result to the RequestCallback as a
 * RefundOrderBean. It subscribes on io, observes on the Android main thread, and sends errors
 * through retryWhen first. When the parsed error is "Response403token", it posts a refresh event
 * on RxBus and reports a fixed message instead of the parsed one.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.RefundOrderBean;
import com.priletec.supermarket.contract.RefundOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class RefundOrderRequest extends BaseRequest2 implements RefundOrderContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<RefundOrderBean> callback) {
        // The returned Subscription is the only cancel handle, and unsubscribing it stops either
        // callback from running.
        return service.addRefundOrder(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                RefundOrderBean data =  (RefundOrderBean)o;
                onSuccess(data);
            }

            public void onSuccess(RefundOrderBean data){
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
                    // The event is posted before the failure is reported, and the caller gets
                    // fixed text for this case.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // All other failures are passed on as ErrorMessageParser text, and no event is
                    // posted for them.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
