/*
 * Base class that builds the Retrofit-backed SupermarketApi clients its model subclasses call, and
 * offers a generic getData helper. Each constructor gets an HttpService for a base URL and creates
 * the api from its Retrofit. The int constructor targets the card-info URL and fills service2
 * instead of service. Subclasses that declare no constructor get the no-argument one, so their
 * service points at the base URL.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.api.SupermarketApi;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.config.UrlConfig;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.http.HttpService;
import dkmvp.net.RetryWithDelay;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BaseRequest2 {

    public HttpService httpService;

    public SupermarketApi service;
    /**
     * Filled by the int constructor, which leaves service null; the other two constructors leave
     * this field null.
     */
    public SupermarketApi service2;

    public BaseRequest2() {
        httpService = HttpService.getInstance(UrlConfig.baseUrl(), false);
        service = httpService.getRetrofit().create(SupermarketApi.class);
    }

    /**
     * showResponse is handed to HttpService.getInstance; the no-argument constructor passes false.
     */
    public BaseRequest2(boolean showResponse) {
        httpService = HttpService.getInstance(UrlConfig.baseUrl(), showResponse);
        service = httpService.getRetrofit().create(SupermarketApi.class);
    }

    // Client for the bank-card type check; its api is kept in service2
    public BaseRequest2(int i) {
        httpService = HttpService.getInstance(UrlConfig.cardInfoUrl(), false);
        service2 = httpService.getRetrofit().create(SupermarketApi.class);
    }

    public Subscription getData(Observable request,
                                                final RequestCallback callback) {
        // With raw types, request must emit BaseBean items, since the success Action receives each
        // one as a BaseBean. Failures skip the token check and go to onFailure as parsed text.
        return request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

}
