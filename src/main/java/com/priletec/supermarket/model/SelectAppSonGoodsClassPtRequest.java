/*
 * Loads class data through service.selectAppSonGoodsClassPt and passes it as a
 * SelectAppSonGoodsClassPtBean to the RequestCallback. The call is subscribed on io and observed
 * on the Android main thread, and errors go through retryWhen before reaching the error action. A
 * parsed "Response403token" posts a refresh event on RxBus and yields a fixed failure message,
 * while any other error yields its parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;
import com.priletec.supermarket.contract.SelectAppSonGoodsClassPtContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class SelectAppSonGoodsClassPtRequest extends BaseRequest2 implements SelectAppSonGoodsClassPtContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<SelectAppSonGoodsClassPtBean> callback) {
        // The returned Subscription is the caller's handle, and unsubscribing it prevents both
        // onSuccess and onFailure.
        return service.selectAppSonGoodsClassPt(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                SelectAppSonGoodsClassPtBean data =  (SelectAppSonGoodsClassPtBean)o;
                onSuccess(data);
            }

            public void onSuccess(SelectAppSonGoodsClassPtBean data){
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
                    // The event is posted before onFailure, and the caller receives the fixed
                    // message rather than the token error text.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Other errors reach the caller once as ErrorMessageParser text, and the
                    // request is not re-sent from this action.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
