/*
 * Loads data through service.selectMiniStoreList and delivers it as a ChooseCommunityBean to the
 * caller's RequestCallback. The request runs on the io scheduler, results arrive on the Android
 * main thread, and failures pass through retryWhen first. A "Response403token" failure posts a
 * refresh event on RxBus and reports a fixed message instead of the parsed one.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.ChooseCommunityBean;
import com.priletec.supermarket.contract.ChooseCommunityContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class ChooseCommunityRequest extends BaseRequest2 implements ChooseCommunityContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<ChooseCommunityBean> callback) {
        // The Subscription returned here is the only way for the caller to cancel delivery, since
        // nothing else keeps a reference to it.
        return service.selectMiniStoreList(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                ChooseCommunityBean data =  (ChooseCommunityBean)o;
                onSuccess(data);
            }

            public void onSuccess(ChooseCommunityBean data){
                callback.onSuccess(data);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // expired token: trigger a token refresh
                if("Response403token".equals(ErrorMessageParser.parse(error))){
                    // The event is posted before onFailure, so the failure callback always comes
                    // after the refresh request for this error.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // All other errors are turned into text by ErrorMessageParser and sent to
                    // onFailure unchanged.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
