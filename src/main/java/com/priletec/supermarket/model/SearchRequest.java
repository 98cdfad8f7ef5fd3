/*
 * Runs two searches with separate callbacks: request calls service.searchStoresAndGoods for a
 * SearchResultBean, and requestClassify calls service.searchStoresAndGoodsByClassPt for a
 * SearchClassifyResultBean. Both subscribe on io and observe on the Android main thread, and every
 * error reaches the callback as ErrorMessageParser text with no token handling. They differ in the
 * first RetryWithDelay argument, which is 1 for request and 0 for requestClassify, where the other
 * requests in this package pass 3.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.bean.SearchResultBean;
import com.priletec.supermarket.contract.SearchResultContract;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class SearchRequest extends BaseRequest2 implements SearchResultContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<SearchResultBean> callback) {
        // RetryWithDelay is built with 1 instead of the 3 used elsewhere, so this search does not
        // share the other requests' retry setting.
        return service.searchStoresAndGoods(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(1,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                SearchResultBean data =  (SearchResultBean)o;
                onSuccess(data);
            }

            public void onSuccess(SearchResultBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // No "Response403token" branch is present, so a token error is reported as parsed
                // text like any other failure.
                callback.onFailure(ErrorMessageParser.parse(error));
            }
        });
    }

    @Override
    public Subscription requestClassify(final RequestBody requestBody, final RequestCallback<SearchClassifyResultBean> callback) {
        // RetryWithDelay gets 0 here, distinct from both request and the other models, so this
        // search has its own retry setting.
        return service.searchStoresAndGoodsByClassPt(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(0,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                // The cast assumes searchStoresAndGoodsByClassPt emits a SearchClassifyResultBean. Any other type
                // throws ClassCastException here.
                SearchClassifyResultBean data = (SearchClassifyResultBean) o;
                onSuccess(data);
            }

            public void onSuccess(SearchClassifyResultBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // The failure text comes from ErrorMessageParser alone, and no RxBus event is
                // posted for any error.
                callback.onFailure(ErrorMessageParser.parse(error));
            }
        });
    }
}
