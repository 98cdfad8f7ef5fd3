package com.priletec.supermarket.bean;

import com.priletec.supermarket.contract.QueryGoodsInTradeContract;
import com.priletec.supermarket.model.BaseRequest2;

import dkmvp.http.ExceptionHandle;
import dkmvp.http.RequestCallback;
import dkmvp.http.RetryWithDelay;

import okhttp3.ad;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Requests goods in a trade area and reports the result through the callback.
 */
public class QueryGoodsInTradeModel extends BaseRequest2 implements QueryGoodsInTradeContract.TradeGoodsModel {

    @Override
    public Subscription getData(ad requestBody, final RequestCallback<QueryGoodsInTradeBean> callback) {
        Subscription subscribe = service.queryGoodsInTrade(requestBody)
                .b(Schedulers.c())
                .a(AndroidSchedulers.a()).d(new RetryWithDelay(3, 3000)).a(new Action1<QueryGoodsInTradeBean>() {
                    @Override
                    public void call(QueryGoodsInTradeBean response) {
                        callback.onSuccess(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onFailure(ExceptionHandle.handleException(e));
                    }
                });
        return subscribe;
    }
}
