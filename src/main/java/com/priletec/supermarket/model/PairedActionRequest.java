/*
 * Backs a two-step flow with two independent requests: request calls service.getBackPasswordCode,
 * and requestSecond calls service.getBackPassword. Each runs on the io scheduler, delivers on the
 * Android main thread, and retries through retryWhen. Nothing in the class enforces an order
 * between them or shares state, so each call returns its own Subscription. Both apply the same
 * error rule: a parsed "Response403token" posts a refresh event on RxBus and yields a fixed
 * message, and anything else yields the parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseRequestContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class PairedActionRequest extends BaseRequest2 implements BaseRequestContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<BaseBean> callback) {
        // The caller owns this Subscription, and unsubscribing it cancels only this request,
        // leaving any requestSecond call running.
        return service.getBackPasswordCode(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                BaseBean data =  (BaseBean)o;
                onSuccess(data);
            }

            public void onSuccess(BaseBean data){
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
                    // The refresh event is posted before onFailure, so this callback's failure
                    // always follows the event.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // A non-token failure reaches the caller with ErrorMessageParser's text, and
                    // the request is not re-sent from here.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }

    /**
     * requestSecond sends the second action through getBackPassword. It reports to its own
     * callback, independently of request.
     */
    @Override
    public Subscription requestSecond(final RequestBody requestBody, final RequestCallback<BaseBean> callback) {
        // The pipeline is the same as in request except for the service method, so both steps
        // share retry and threading behaviour and differ only in endpoint.
        return service.getBackPassword(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                BaseBean data =  (BaseBean)o;
                onSuccess(data);
            }

            public void onSuccess(BaseBean data){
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
                    // A token failure in the second step is handled the same way as in request:
                    // the event is posted and a fixed message is passed to this callback only.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Parsed text for every other error goes to this method's callback, not to the
                    // one passed to request.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
