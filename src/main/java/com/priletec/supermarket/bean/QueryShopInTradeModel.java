/*
 * Runs the same request pattern as the goods query, for stores: the body goes to
 * service.selectStoreInTradeArea on the io thread, and the result or the ErrorMessageParser form
 * of the error reaches the callback on the main thread.
 */
package com.priletec.supermarket.bean;

import com.priletec.supermarket.contract.QueryShopInTradeContract;
import com.priletec.supermarket.model.BaseRequest2;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;

import okhttp3.RequestBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QueryShopInTradeModel extends BaseRequest2 implements QueryShopInTradeContract.Model{



       @Override
    public Subscription getData(RequestBody body, final RequestCallback<QueryShopInTradeBean> callback) {

        // Returned directly so the caller can unsubscribe; after that neither callback runs and no
        // further retries happen.
        return service.selectStoreInTradeArea(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 3000)).subscribe(new Action1<QueryShopInTradeBean>() {
                    @Override
                    public void call(QueryShopInTradeBean queryShopInTradeBean) {
                        callback.onSuccess(queryShopInTradeBean);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ErrorMessageParser.parse(throwable));

                    }
                });

    }
}
