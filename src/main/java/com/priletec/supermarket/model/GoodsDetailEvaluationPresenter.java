/*
 * Fetches data from getGoodsDetailEvaluation with the caller's RequestBody and forwards the
 * GoodsDetailEvaluationBean or a parsed error message to the caller's RequestCallback. The call
 * runs on the io scheduler, and both callbacks run on the Android main thread.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.GoodsDetailEvaluationBean;
import com.priletec.supermarket.contract.GoodsEvaluationContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class GoodsDetailEvaluationPresenter extends BaseRequest2 implements GoodsEvaluationContract.GoodsEvaluationModel {

    @Override
    public Subscription loadGoodsDetailEvaluation(RequestBody body, final RequestCallback<GoodsDetailEvaluationBean> callback) {
        return service.getGoodsDetailEvaluation(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<GoodsDetailEvaluationBean>() {
                    @Override
                    public void call(GoodsDetailEvaluationBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // onFailure receives one of two things: the fixed try-later message, after
                        // a "refreshToken" event is posted on RxBus, or the parsed error text.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
