/*
 * Fetches the community home page data through the inherited service's selectMiniHomepage and
 * returns the Subscription so the caller can cancel it. Work happens on the io scheduler, delivery
 * on the Android main thread, and retryWhen with RetryWithDelay(3, 3000) sits between the call and
 * the callbacks.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.CommunityDataBean;
import com.priletec.supermarket.contract.CommunityPresenterContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommunityDataRequest extends BaseRequest2 implements CommunityPresenterContract.CommunityDataApi {

    @Override
    public Subscription loadCommunityData(RequestBody body, RequestCallback<CommunityDataBean> callback) {
        // Because retryWhen comes after observeOn, a retry resubscribes the whole upstream chain,
        // issuing selectMiniHomepage again on the io scheduler.
        return service.selectMiniHomepage(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<CommunityDataBean>() {
                    @Override
                    public void call(CommunityDataBean communityDataBean) {
                        callback.onSuccess(communityDataBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // Only the exact Response403token text triggers the refreshToken event and
                        // the retry-later message; anything else is forwarded as parsed.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }


}
