/*
 * Loads one goods detail record as a QueryGoodsDetailBean from the inherited service's
 * selectAppGoodsDetails, with the body selecting the goods. The request runs on the io scheduler
 * and its outcome lands on the Android main thread; errors go through RetryWithDelay(3, 3000)
 * before the error branch sees them.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryGoodsDetailBean;
import com.priletec.supermarket.contract.GoodsDetailContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GoodsDetailRequest extends BaseRequest2 implements GoodsDetailContract.GoodsDetailApi {

    @Override
    public Subscription loadGoodsDetail(RequestBody body, RequestCallback<QueryGoodsDetailBean> callback) {
        return service.selectAppGoodsDetails(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<QueryGoodsDetailBean>() {
                    @Override
                    public void call(QueryGoodsDetailBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // For the exact Response403token text the callback gets the retry-later
                        // message and a refreshToken event is posted on RxBus; other failures
                        // report their parsed message.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
