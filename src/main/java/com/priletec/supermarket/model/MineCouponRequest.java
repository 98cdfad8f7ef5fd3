/*
 * Fetches coupon data through service.selectDiscountCoupon and passes it as a MineCouponBean to
 * the RequestCallback. It subscribes on the io scheduler, observes on the Android main thread, and
 * lets retryWhen handle errors before the error action runs. When the parsed error is
 * "Response403token", it posts a refresh event and reports a fixed message.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.MineCouponBean;
import com.priletec.supermarket.contract.CouponContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class MineCouponRequest extends BaseRequest2 implements CouponContract.MineCouponModel {

    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<MineCouponBean> callback) {
        // Unsubscribing the returned Subscription cancels delivery to both onSuccess and
        // onFailure.
        return service.selectDiscountCoupon(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                MineCouponBean data =  (MineCouponBean)o;
                onSuccess(data);
            }

            public void onSuccess(MineCouponBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                // The raw Action1 receives only error notifications in this position, so the cast
                // to Throwable holds.
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // expired token: trigger a token refresh
                if("Response403token".equals(ErrorMessageParser.parse(error))){
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    // The caller sees this fixed text, not the parsed error, whenever the refresh
                    // path is taken.
                    callback.onFailure("请稍后重试");
                }else {
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
