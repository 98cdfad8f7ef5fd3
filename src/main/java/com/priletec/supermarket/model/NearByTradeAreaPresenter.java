/*
 * Sends the caller's RequestBody to selectNearbyTradeArea and returns a NearByTradeAreaBean or a
 * parsed error string through the RequestCallback. The call runs on the io scheduler and both
 * callbacks on the Android main thread.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.NearByTradeAreaBean;
import com.priletec.supermarket.contract.NearByTradeAreaContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class NearByTradeAreaPresenter extends BaseRequest2 implements NearByTradeAreaContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<NearByTradeAreaBean> callback) {
        return service.selectNearbyTradeArea(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<NearByTradeAreaBean>() {
                    @Override
                    public void call(NearByTradeAreaBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only the marker text leads to the "refreshToken" RxBus post and the
                        // fixed try-later message; everything else is parsed again and forwarded.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
