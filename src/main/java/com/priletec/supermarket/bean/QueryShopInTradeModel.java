package com.priletec.supermarket.bean;

import com.priletec.supermarket.contract.QueryShopInTradeContract;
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
 * Requests shops in a trade area; same threading and retry as QueryGoodsInTradeModel.
 */
public class QueryShopInTradeModel extends BaseRequest2 implements QueryShopInTradeContract.Model{



       @Override
    public Subscription getData(ad body, final RequestCallback<QueryShopInTradeBean> callback) {

        return service.queryShopInTrade(body)
                .b(Schedulers.c()).a(AndroidSchedulers.a()).d(new RetryWithDelay(3, 3000)).a(new Action1<QueryShopInTradeBean>() {
                    @Override
                    public void call(QueryShopInTradeBean queryShopInTradeBean) {
                        callback.onSuccess(queryShopInTradeBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ExceptionHandle.handleException(throwable));

                    }
                });

    }
}
