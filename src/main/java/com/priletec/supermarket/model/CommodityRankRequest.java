/*
 * Makes two independent requests: requestEvaluation fetches an AppCommodityEvaluationBean from
 * getCommodityEvaluation, and requestRank fetches a SelectAppRankBean from selectAppRank. Each
 * subscribes on io, delivers on the Android main thread, and lets RetryWithDelay resubscribe after
 * errors before its own handler runs. Both handlers map the parser's token sentinel to a
 * refreshToken FirstEvent plus a fixed failure message; only requestRank also writes a debug log
 * line first.
 */
package com.priletec.supermarket.model;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.contract.AppCommodityEvaluationContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品评价
 */
public class CommodityRankRequest extends BaseRequest2 implements AppCommodityEvaluationContract.Model {

    @Override
    public Subscription requestEvaluation(RequestBody body, final RequestCallback<AppCommodityEvaluationBean> callback) {
        // Each call builds a new chain and Subscription, so concurrent calls run independently and
        // each reports to its own callback.
        return service.getCommodityEvaluation(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<AppCommodityEvaluationBean>() {
                    @Override
                    public void call(AppCommodityEvaluationBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }

    @Override
    public Subscription requestRank(RequestBody body, final RequestCallback<SelectAppRankBean> callback) {
        // The selectAppRank result is handed over as a SelectAppRankBean, so this callback's type
        // differs from requestEvaluation's.
        return service.selectAppRank(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<SelectAppRankBean>() {
                    @Override
                    public void call(SelectAppRankBean usersModelResponse) {
                        callback.onSuccess(usersModelResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Non-token errors go to onFailure as the parser's text, so the caller
                        // never receives the token sentinel itself.
                        String msg = ErrorMessageParser.parse(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            Logger.d("RxBus.getDefault().post  refreshToken");

                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
