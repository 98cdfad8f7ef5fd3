/*
 * Loads trade records from the inherited service's getTradeRecordList, with the body carrying the
 * query, and returns a GetTradeRecordListBean. The chain runs the call on the io scheduler,
 * delivers on the Android main thread, and lets RetryWithDelay(3, 3000) in retryWhen handle errors
 * first.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.GetTradeRecordListBean;
import com.priletec.supermarket.contract.TradeRecordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TradeRecordListRequest extends BaseRequest2 implements TradeRecordContract.TradeRecordApi {

    @Override
    public Subscription loadTradeRecords(RequestBody body, RequestCallback<GetTradeRecordListBean> callback) {
        return service.getTradeRecordList(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<GetTradeRecordListBean>() {
                    @Override
                    public void call(GetTradeRecordListBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // The Response403token case swaps in the retry-later message and posts a
                        // refreshToken FirstEvent on RxBus; every other error passes its parsed
                        // message through.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
