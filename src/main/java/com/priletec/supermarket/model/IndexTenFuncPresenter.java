/*
 * Runs the caller's RequestBody through selectAppLinkAdvertisingSpace and hands the
 * IndexTenFuncBean or an error string to the RequestCallback. The request runs on the io scheduler
 * and both callbacks on the Android main thread, so the callback may touch views directly.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.IndexTenFuncBean;
import com.priletec.supermarket.contract.AdvertisingContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class IndexTenFuncPresenter extends BaseRequest2 implements AdvertisingContract.IndexFuncModel {
    @Override
    public Subscription loadIndexTenFunc(RequestBody body, final RequestCallback<IndexTenFuncBean> callback) {
        return service.selectAppLinkAdvertisingSpace(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<IndexTenFuncBean>() {
                    @Override
                    public void call(IndexTenFuncBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In the marker case the code posts the "refreshToken" event over RxBus
                        // and gives the user a fixed try-later message rather than the raw text.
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
