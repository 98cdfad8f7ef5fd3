/*
 * Backs the cash-coupon contract with two separate calls: requestCashCoupon reads a
 * SelectCashCouponBean from selectCashCoupon, and request sends exCashCoupon and returns a
 * BaseBean. Both chains share the same wiring of io subscription, main-thread delivery and
 * RetryWithDelay retry. They also share the same error mapping, where a token sentinel posts a
 * refreshToken FirstEvent and reports a fixed message. The two methods share no state besides the
 * inherited service, so either may be called first.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.SelectCashCouponBean;
import com.priletec.supermarket.contract.SelectCashCouponContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CashCouponRequest extends BaseRequest2 implements SelectCashCouponContract.Model {

    @Override
    public Subscription requestCashCoupon(RequestBody body, final RequestCallback<SelectCashCouponBean> callback) {
        // Retry sits after observeOn, so each resubscription repeats the selectCashCoupon call on
        // the io scheduler, and only the final error reaches the handler below.
        return service.selectCashCoupon(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<SelectCashCouponBean>() {
                    @Override
                    public void call(SelectCashCouponBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription request(RequestBody body, final RequestCallback<BaseBean> callback) {
        // Unlike requestCashCoupon, the callback here is typed to BaseBean, so callers of request
        // see only the common result type.
        return service.exCashCoupon(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The refresh event is posted on the default RxBus, so whatever subscribes
                        // to FirstEvent there handles the refresh; this class only reports the
                        // fixed message.
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
