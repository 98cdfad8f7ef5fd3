/*
 * Sends queryBalanceBody to getOwnTreasureInfo and returns the QueryBalanceBean or an error string
 * through the caller's RequestCallback. The network call runs on the io scheduler and the
 * callbacks on the Android main thread.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryBalanceBean;
import com.priletec.supermarket.contract.BalanceContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class QueryBalancePresenter extends BaseRequest2 implements BalanceContract.BalanceModel {
    @Override
    public Subscription queryBalance(RequestBody queryBalanceBody, final RequestCallback<QueryBalanceBean> callback) {
        return service.getOwnTreasureInfo(queryBalanceBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<QueryBalanceBean>() {
                    @Override
                    public void call(QueryBalanceBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // For "Response403token", a "refreshToken" FirstEvent goes onto RxBus and
                        // the fixed try-later text replaces the parsed one; other errors are
                        // parsed a second time.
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
