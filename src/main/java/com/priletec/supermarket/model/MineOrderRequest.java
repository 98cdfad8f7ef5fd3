/*
 * Requests an order list through service.getShopOrderListByType and returns it as a MineOrderBean
 * through the RequestCallback. The call runs on the io scheduler and is observed on the Android
 * main thread, with errors passing through retryWhen. A "Response403token" error triggers a
 * refresh event on RxBus plus a fixed failure message.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.contract.MineOrderContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class MineOrderRequest extends BaseRequest2 implements MineOrderContract.Model {

    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<MineOrderBean> callback) {
        // The caller keeps the returned Subscription, and unsubscribing it is the way to stop
        // callbacks.
        return service.getShopOrderListByType(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                MineOrderBean data =  (MineOrderBean)o;
                onSuccess(data);
            }

            public void onSuccess(MineOrderBean data){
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
                    // Posting happens first, and then the failure is reported once with fixed
                    // text, so the callback gets exactly one onFailure per error.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Every other error is reported as the text ErrorMessageParser derives from
                    // it.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
