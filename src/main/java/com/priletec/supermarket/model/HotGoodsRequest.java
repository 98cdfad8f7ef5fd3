/*
 * Fetches the community home page hot goods list via the inherited service's
 * selectMiniHomepageHotGoods and returns the Subscription for cancellation. Execution is on the io
 * scheduler, delivery on the Android main thread, and RetryWithDelay(3, 3000) in retryWhen governs
 * resubscription before failure is reported.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.CommunityDataHotGoodsBean;
import com.priletec.supermarket.contract.HotGoodsPresenterContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HotGoodsRequest extends BaseRequest2 implements HotGoodsPresenterContract.CommunityHotGoodsModel {

    @Override
    public Subscription loadHotGoods(RequestBody body, RequestCallback<CommunityDataHotGoodsBean> callback) {
        return service.selectMiniHomepageHotGoods(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<CommunityDataHotGoodsBean>() {
                    @Override
                    public void call(CommunityDataHotGoodsBean hotGoodsBean) {
                        callback.onSuccess(hotGoodsBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // The Response403token case posts a refreshToken FirstEvent and shows the
                        // retry-later message; all other errors pass their parsed text to
                        // onFailure.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
