/*
 * Queries stores through service.selectStoreInTradeArea via getData and passes the result as a
 * QueryShopInTradeBean to the RequestCallback. It subscribes on io, observes on the Android main
 * thread, and routes errors through retryWhen before the error action. When the parsed error
 * equals "Response403token", a refresh event is posted on RxBus and a fixed message replaces the
 * parsed text.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryShopInTradeBean;
import com.priletec.supermarket.contract.QueryShopInTradeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class QueryShopInTradeRequest extends BaseRequest2 implements QueryShopInTradeContract.Model {

    @Override
    public Subscription getData(final RequestBody requestBody, final RequestCallback<QueryShopInTradeBean> callback) {
        // The caller holds this Subscription, and unsubscribing it stops onSuccess or onFailure
        // from being reached.
        return service.selectStoreInTradeArea(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                QueryShopInTradeBean data =  (QueryShopInTradeBean)o;
                onSuccess(data);
            }

            public void onSuccess(QueryShopInTradeBean data){
                callback.onSuccess(data);
            }
        }, new Action1() {
            @Override
            public void call(Object t){
                Throwable data =  (Throwable)t;
                onError(data);
            }
            public void onError(Throwable error){
                // expired token: trigger a token refresh
                if("Response403token".equals(ErrorMessageParser.parse(error))){
                    // The fixed message goes to the caller only after the event has been posted,
                    // and the request itself is not repeated here.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Every other error is reported with the text ErrorMessageParser returns for
                    // it.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
