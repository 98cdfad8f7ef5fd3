/*
 * Groups five favourites-related requests, each a separate service call with the same pipeline.
 * Each one runs on the io scheduler, is observed on the Android main thread and is retried through
 * RetryWithDelay, and its result is then translated for a RequestCallback. The methods share no
 * state besides the inherited service, and each returns its own Subscription, so cancelling one
 * leaves the others running. Errors go through ErrorMessageParser. The token-expiry marker posts a
 * "refreshToken" FirstEvent on RxBus and replaces the message with a generic retry-later text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MyCollectGoodsBean;
import com.priletec.supermarket.bean.SelectCollectByUserBean;
import com.priletec.supermarket.contract.SelectCollectByUserContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectApi extends BaseRequest2 implements SelectCollectByUserContract.Model {
    /**
     * Loads the user's collected items via selectCollectByUser; the parsed bean reaches onSuccess
     * unchanged on the main thread.
     */
    @Override
    public Subscription requestCollect(RequestBody body, final RequestCallback<SelectCollectByUserBean> callback) {
        Observable<SelectCollectByUserBean> observable =
                service.selectCollectByUser(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(3, 3000));
        return observable.subscribe(new Action1<SelectCollectByUserBean>() {
            @Override
            public void call(SelectCollectByUserBean selectCollectByUserBean) {
                callback.onSuccess(selectCollectByUserBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                // Token expiry is signalled twice: once on the bus for any listener of
                // "refreshToken", and once to this caller as a failure, so the callback still gets
                // an answer in that branch.
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
    }

    /**
     * Sends the body to the service's storeCollect call and reports the resulting BaseBean. The
     * same ErrorMessageParser mapping applies on failure.
     */
    @Override
    public Subscription requestRemove(RequestBody body, final RequestCallback<BaseBean> callback) {
        Observable<BaseBean> observable =
                service.storeCollect(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(3, 3000));
        return observable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                callback.onSuccess(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
    }

    /**
     * Calls myCollectGoods and yields a MyCollectGoodsBean. This bean type differs from the one
     * requestCollect delivers, so the two results come through separately typed callbacks.
     */
    @Override
    public Subscription requestMyGoods(RequestBody body, final RequestCallback<MyCollectGoodsBean> callback) {
        Observable<MyCollectGoodsBean> observable =
                service.myCollectGoods(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(3, 3000));
        return observable.subscribe(new Action1<MyCollectGoodsBean>() {
            @Override
            public void call(MyCollectGoodsBean myCollectGoodsBean) {
                callback.onSuccess(myCollectGoodsBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
    }

    /**
     * Issues addGoodsFavorite with the caller's body. The response is only a BaseBean, so deciding
     * what counts as success is left to the callback.
     */
    @Override
    public Subscription requestClear(RequestBody body, final RequestCallback<BaseBean> callback) {
        Observable<BaseBean> baseBeanObservable =
                service.addGoodsFavorite(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(new RetryWithDelay(3, 3000));
        return baseBeanObservable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                callback.onSuccess(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
    }

    /**
     * Posts to delGoodsFavorite. The chain is written on one line but runs the same io,
     * main-thread and retry sequence as the other methods.
     */
    @Override
    public Subscription requestDelete(RequestBody body, final RequestCallback<BaseBean> callback) {
        Observable<BaseBean> baseBeanObservable = service.delGoodsFavorite(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3, 3000));
        return baseBeanObservable.subscribe(new Action1<BaseBean>() {
            @Override
            public void call(BaseBean baseBean) {
                callback.onSuccess(baseBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                String s = ErrorMessageParser.parse(throwable);
                if ("Response403token".equals(s)) {
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                } else {
                    // Any other error passes the parser's text through unchanged, and that text
                    // becomes the failure message the callback shows or logs.
                    callback.onFailure(ErrorMessageParser.parse(throwable));
                }
            }
        });
    }
}
