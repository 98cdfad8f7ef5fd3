package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.GetTradeRecordListBean;
import com.priletec.supermarket.contract.TradeRecordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.http.ErrorParser;
import dkmvp.http.RequestCallback;
import dkmvp.http.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Loads trade records and delivers them on the main thread.
 */
public class TradeRecordListRequest extends BaseRequest2 implements TradeRecordContract.TradeRecordApi {

    @Override
    public Subscription loadTradeRecords(RequestBody body, RequestCallback<GetTradeRecordListBean> callback) {
        return service.queryTradeRecords(body)
                .b(rx.f.a_2.c())
                .a(AndroidSchedulers.mainThread())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<GetTradeRecordListBean>() {
                    @Override
                    public void call(GetTradeRecordListBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorParser.parse(throwable);
                        // A token error triggers the refreshToken event; any other error is
                        // reported as parsed.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorParser.parse(throwable));
                    }
                });
    }
}
