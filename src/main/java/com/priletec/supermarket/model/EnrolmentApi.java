/*
 * Drives an enrolment flow through three independent service calls: sending an SMS, listing trade
 * areas and submitting the registration. Each call uses the same io-to-main-thread pipeline
 * governed by RetryWithDelay and reports to a RequestCallback. The methods hold no state between
 * calls, so the caller has to enforce any order the screen needs; for example, loadEnrolment does
 * not check that requestBase ran first. Errors are parsed with ErrorMessageParser, and the
 * token-expiry marker also posts a "refreshToken" FirstEvent on RxBus.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.BecomeEnrolmentBean;
import com.priletec.supermarket.bean.SelectTradeArealdBean;
import com.priletec.supermarket.contract.EnrolmentContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EnrolmentApi extends BaseRequest2 implements EnrolmentContract.EnrolmentApi{
    @Override
    public Subscription requestBase(RequestBody body, final RequestCallback<BaseBean> callback) {
        // retryWhen resubscribes to the observable from sendSms whenever RetryWithDelay asks for a
        // retry, so a failed attempt can be followed by another subscription to the same source.
        Observable<BaseBean> observable = service.sendSms(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000));
        Subscription subscribe = observable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                callback.onSuccess(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // The expiry branch swaps the parsed marker for a retry-later text, so the
                // enrolment screen never displays the raw marker string.
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        return subscribe;
    }

    @Override
    public Subscription loadTradeAreas(RequestBody body, final RequestCallback<SelectTradeArealdBean> callback) {
        // Calls selectTradeArea and forwards the SelectTradeArealdBean unchanged to onSuccess on
        // the main thread.
        Observable<SelectTradeArealdBean> observable = service.selectTradeArea(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000));
        Subscription subscribe = observable.subscribe(new Action1<SelectTradeArealdBean>() {
            @Override
            public void call(SelectTradeArealdBean selectTradeArealdBean) {
                callback.onSuccess(selectTradeArealdBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        return subscribe;
    }

    @Override
    public Subscription loadEnrolment(RequestBody body, final RequestCallback<BecomeEnrolmentBean> callback) {
        // Submits the registration call. A BecomeEnrolmentBean reaches onSuccess on the main
        // thread, and any failure reaches onFailure only after retries stop.
        Observable<BecomeEnrolmentBean> observable = service.registration(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000));
        Subscription subscribe = observable.subscribe(new Action1<BecomeEnrolmentBean>() {
            @Override
            public void call(BecomeEnrolmentBean becomeEnrolmentBean) {
                callback.onSuccess(becomeEnrolmentBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
        // Each method returns its own Subscription, so cancelling the registration leaves an SMS
        // or trade-area request already in flight unaffected.
        return subscribe;
    }
}
