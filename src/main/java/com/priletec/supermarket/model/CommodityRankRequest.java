package com.priletec.supermarket.model;

import com.orhanobut.logger.f;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.contract.AppCommodityEvaluationContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.http.ExceptionHandler;
import dkmvp.http.HttpCallback;
import dkmvp.http.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商品评价
 */
public class CommodityRankRequest extends BaseRequest2 implements AppCommodityEvaluationContract.Model {

    /**
     * Fetches product evaluations; errors go through the same expired-token check as the rest of
     * the models.
     */
    @Override
    public Subscription requestEvaluation(RequestBody body, final HttpCallback<AppCommodityEvaluationBean> callback) {
        // Retried by RetryWithDelay(3, 3000) before any error reaches the callback.
        return service.appCommodityEvaluation(body)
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
                        // The token check uses this result; the else branch calls handle again to
                        // get the message it passes on.
                        String msg = ExceptionHandler.handle(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            // The refresh event goes out first, then the caller gets the fixed
                            // retry text.
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onError("请稍后重试");
                        } else {
                            callback.onError(ExceptionHandler.handle(throwable));
                        }
                    }
                });
    }

    /**
     * Fetches the rank list; same flow as requestEvaluation, but it also logs before it posts the
     * refresh.
     */
    @Override
    public Subscription requestRank(RequestBody body, final HttpCallback<SelectAppRankBean> callback) {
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
                        // Only the exact token message posts a refresh; any other message goes to
                        // the caller unchanged.
                        String msg = ExceptionHandler.handle(throwable);
                        // expired token: ask for a refresh
                        if ("Response403token".equals(msg)) {
                            // This log line runs only on the refresh branch, ahead of the event
                            // post.
                            f.a("RxBus.getDefault().post  refreshToken");

                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onError("请稍后重试");
                        } else {
                            callback.onError(ExceptionHandler.handle(throwable));
                        }
                    }
                });
    }
}
