/*
 * Loads city data through service.selectAllCity and delivers it as a SelectAllCityBean to the
 * RequestCallback. It runs on the io scheduler, returns results on the Android main thread, passes
 * errors through retryWhen, and reports every error as parsed text without any token check.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectAllCityBean;
import com.priletec.supermarket.contract.SelectAllCityContract;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class SelectAllCityRequest extends BaseRequest2 implements SelectAllCityContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<SelectAllCityBean> callback) {
        // The caller can unsubscribe the returned Subscription to stop delivery of the result or
        // error.
        return service.selectAllCity(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                SelectAllCityBean data =  (SelectAllCityBean)o;
                onSuccess(data);
            }

            public void onSuccess(SelectAllCityBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // A "Response403token" error is not singled out here, so it reaches onFailure as
                // parsed text and no refresh event is posted.
                callback.onFailure(ErrorMessageParser.parse(error));
            }
        });
    }
}
