/*
 * Loads a HomeClassifyBean from selectAppParentGoodsClassPt, which takes no request body, and
 * reports it through the caller's RequestCallback on the Android main thread. The call runs on the
 * io scheduler and is wrapped in RetryWithDelay, and the returned Subscription lets the caller
 * cancel delivery.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.HomeClassifyBean;
import com.priletec.supermarket.contract.HomeClassifyContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import rx.Subscription;
import rx.functions.Action1;

public class HomeClassifyPresenter extends BaseRequest2 implements HomeClassifyContract.HomeClassifyModel {
    @Override
    public Subscription loadHomeClassify(final RequestCallback<HomeClassifyBean> callback) {
        return service.selectAppParentGoodsClassPt()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<HomeClassifyBean>() {
                    @Override
                    public void call(HomeClassifyBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The parse result decides the branch: "Response403token" posts a
                        // "refreshToken" FirstEvent to whatever listens on RxBus and replaces the
                        // message with a fixed try-later text.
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
