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
import dkmvp.net.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.ad;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Groups the market page requests. Only the cart, base and base-result calls react to a token 403
 * by asking for a refresh.
 */
public class MarketPresenter extends BaseRequest2 implements CartHelper.MarketShopCarModel {
    @Override
    public Subscription loadShopCar(ad body, final RequestCallback<MarketShopCarBean> callback) {
        // Each method here retries a failure 3 times, 3000 ms apart, and delivers the result
        // through the callback.
        return service.getMarketShopCar(body)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MarketShopCarBean>() {
                    @Override
                    public void call(MarketShopCarBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Cart loading treats a token 403 specially: it posts refreshToken and
                        // reports a fixed retry message.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription loadMarketBase(ad body, final RequestCallback<BaseBean> callback) {
        return service.getMarketBase(body)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Same token 403 handling as the cart load.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription loadMarketDetail(ad body, final RequestCallback<MarketDetailBean> callback) {
        return service.getMarketDetail(body)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MarketDetailBean>() {
                    @Override
                    public void call(MarketDetailBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Detail loading has no token 403 branch. A 403 reaches the callback as
                        // parsed text and no refresh event is posted.
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

    @Override
    public Subscription loadMarketRight(ad body, final RequestCallback<MarketRightBean> callback) {
        return service.getMarketRight(body)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<MarketRightBean>() {
                    @Override
                    public void call(MarketRightBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The right-side list also skips the refresh event, so a token 403 is
                        // reported only through its parsed message.
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }

    @Override
    public Subscription loadMarketBaseResult(ad body, final RequestCallback<BaseBean> callback) {
        return service.getMarketBaseResult(body)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The base-result request shares the token 403 handling of loadMarketBase,
                        // including the refreshToken post.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription loadCommodityEvaluation(ad body, final RequestCallback<AppCommodityEvaluationBean> callback) {
        return service.getCommodityEvaluation(body)
                .b(rx.f.a_2.c())
                .a(rx.android.b.a_2.a())
                .d(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<AppCommodityEvaluationBean>() {
                    @Override
                    public void call(AppCommodityEvaluationBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Evaluation loading reports every error, including a token 403, straight
                        // from the parser with no refresh.
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
