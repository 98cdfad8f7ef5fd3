/*
 * Exposes two independent requests, selectMyCommission and selectMyCommissionList, each with its
 * own callback type and Subscription. Both use the same chain: the call runs on an io thread,
 * results come through the main thread, and failures go through RetryWithDelay. A shared error
 * rule turns the Response403token marker into a refreshToken event plus a fixed message. Neither
 * method depends on the other having run, and each returns as soon as its request is subscribed.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectMyCommissionBean;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;
import com.priletec.supermarket.contract.SelectMyCommissionContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class MyCommissionModel extends BaseRequest2 implements SelectMyCommissionContract.Model {
    @Override
    public rx.Subscription requestCommission(
            okhttp3.RequestBody requestBody,
            RequestCallback<SelectMyCommissionBean> callback) {
        // Subscribing here starts the selectMyCommission call at once. The caller keeps the
        // returned Subscription if it needs to cancel.
        return service
                .selectMyCommission(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((SelectMyCommissionBean) object);
                    }

                    public void handleSuccess(SelectMyCommissionBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        // This error Action1 is raw, so the error arrives typed as Object and is
                        // cast back to Throwable. subscribe only ever sends Throwables to this
                        // slot.
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        // For the Response403token marker, the refreshToken event is posted before
                        // onFailure receives the fixed retry-later message. Other parsed messages
                        // pass straight through.
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }

    @Override
    public rx.Subscription requestCommissionList(okhttp3.RequestBody requestBody,
                                                          RequestCallback<SelectMyCommissionListBean> callback) {
        // Same chain as requestCommission, but against selectMyCommissionList with a
        // SelectMyCommissionListBean result. A failure here leaves a commission request that is in
        // flight untouched.
        return service
                .selectMyCommissionList(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((SelectMyCommissionListBean) object);
                    }

                    public void handleSuccess(SelectMyCommissionListBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        // As in requestCommission, the raw Action1 hands the error in as Object,
                        // so it is cast back before parsing.
                        handleError((Throwable) object);
                    }

                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        // Only an exact match with Response403token takes the token-refresh
                        // branch. Every other message, including an empty one, goes to onFailure
                        // unchanged.
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
