/*
 * Submits an order evaluation by passing the caller's RequestBody to the service's evaluateOrder
 * call. The BaseBean or a parsed error message is then reported to a RequestCallback. Work runs on
 * the io scheduler and is observed on the Android main thread, and RetryWithDelay decides on
 * retries. The token-expiry marker posts a "refreshToken" FirstEvent and yields a generic
 * retry-later message.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseContract;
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

public class MiscApi extends BaseRequest2 implements BaseContract.BaseApi{
    @Override
    public Subscription loadBase(RequestBody body, final RequestCallback<BaseBean> callback) {
        Observable<BaseBean> observable = service.evaluateOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000));
        Subscription subscribe = observable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean arearObjList) {
                callback.onSuccess(arearObjList);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // Only an exact match of the marker takes this branch; any other parsed text,
                // including an empty one, goes to the else branch.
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
}
