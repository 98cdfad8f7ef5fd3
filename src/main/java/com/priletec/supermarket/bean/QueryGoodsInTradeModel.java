/*
 * Fetches goods in a trade area through the inherited service, running the request on the io
 * scheduler and delivering its result to the callback on the Android main thread.
 */
package com.priletec.supermarket.bean;

import com.priletec.supermarket.contract.TradeGoodsContract;
import com.priletec.supermarket.model.BaseRequest2;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QueryGoodsInTradeModel extends BaseRequest2 implements TradeGoodsContract.TradeGoodsModel {

    @Override
    public Subscription getData(RequestBody requestBody, final RequestCallback<QueryGoodsInTradeBean> callback) {
        // retryWhen with RetryWithDelay(3, 3000) receives each error first, so onFailure runs only
        // once that handler gives up; the returned Subscription lets the caller unsubscribe to
        // stop the request and its callbacks.
        Subscription subscribe = service.selectGoodsInTradeArea(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 3000)).subscribe(new Action1<QueryGoodsInTradeBean>() {
                    @Override
                    public void call(QueryGoodsInTradeBean response) {
                        callback.onSuccess(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onFailure(ErrorMessageParser.parse(e));
                    }
                });
        return subscribe;
    }
}
