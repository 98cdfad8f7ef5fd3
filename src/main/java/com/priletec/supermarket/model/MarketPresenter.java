/*
 * Groups six independent requests on the inherited service: selectGoodsByShopCartStore,
 * addOrSubtractCartGoodsBase, getStoreDetail, queryTypeIntoSon, storeCollect and
 * getCommodityEvaluation. Each takes the caller's RequestBody and answers one RequestCallback.
 * Every chain runs the call on the io scheduler, delivers on the Android main thread and lets
 * RetryWithDelay handle failures first. The methods keep no state in this class, so they can be
 * called in any order, each returning its own Subscription. Only loadShopCar, loadMarketBase and
 * loadMarketBaseResult turn the "Response403token" error into a RxBus "refreshToken" event; the
 * other three pass every error through as parsed.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MarketDetailBean;
import com.priletec.supermarket.bean.MarketRightBean;
import com.priletec.supermarket.bean.MarketShopCarBean;
import com.priletec.supermarket.contract.CartHelper;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class MarketPresenter extends BaseRequest2 implements CartHelper.MarketShopCarModel {
    /**
     * Passes the body to selectGoodsByShopCartStore and returns the MarketShopCarBean. The caller
     * should keep the Subscription and unsubscribe it once results are no longer wanted, so no
     * late onSuccess arrives.
     */
    @Override
    public Subscription loadShopCar(RequestBody body, final RequestCallback<MarketShopCarBean> callback) {
        return service.selectGoodsByShopCartStore(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MarketShopCarBean>() {
                    @Override
                    public void call(MarketShopCarBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A "Response403token" result posts "refreshToken" on RxBus and reports a
                        // fixed try-later text; the parser runs a second time for the else branch.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    /**
     * Same flow as loadShopCar, but through addOrSubtractCartGoodsBase, answering with a plain
     * BaseBean. Because RetryWithDelay is in the chain, one call may send the same body more than
     * once.
     */
    @Override
    public Subscription loadMarketBase(RequestBody body, final RequestCallback<BaseBean> callback) {
        return service.addOrSubtractCartGoodsBase(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    /**
     * getStoreDetail's failures skip the marker check, so even "Response403token" shows as parsed
     * text and no RxBus event is posted. A caller that relies on the refresh event will not get it
     * from this method.
     */
    @Override
    public Subscription loadMarketDetail(RequestBody body, final RequestCallback<MarketDetailBean> callback) {
        return service.getStoreDetail(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MarketDetailBean>() {
                    @Override
                    public void call(MarketDetailBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

    /**
     * queryTypeIntoSon fills a MarketRightBean; errors go straight through ErrorMessageParser, as
     * in loadMarketDetail.
     */
    @Override
    public Subscription loadMarketRight(RequestBody body, final RequestCallback<MarketRightBean> callback) {
        return service.queryTypeIntoSon(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MarketRightBean>() {
                    @Override
                    public void call(MarketRightBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

    /**
     * storeCollect also answers with a BaseBean, so callers can tell its reply from
     * loadMarketBase's only by which callback they passed in.
     */
    @Override
    public Subscription loadMarketBaseResult(RequestBody body, final RequestCallback<BaseBean> callback) {
        return service.storeCollect(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same marker branch as loadShopCar and loadMarketBase: the RxBus event,
                        // then the fixed try-later text.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    /**
     * getCommodityEvaluation yields an AppCommodityEvaluationBean; like loadMarketDetail and
     * loadMarketRight, it has no marker branch.
     */
    @Override
    public Subscription loadCommodityEvaluation(RequestBody body, final RequestCallback<AppCommodityEvaluationBean> callback) {
        return service.getCommodityEvaluation(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<AppCommodityEvaluationBean>() {
                    @Override
                    public void call(AppCommodityEvaluationBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Every error, whatever its text, reaches the callback exactly as
                        // ErrorMessageParser produces it.
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
