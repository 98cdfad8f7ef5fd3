/*
 * Fetches detail data through service.selectTradeAreaDetails and returns it as a
 * QueryTradeDetailBean via the RequestCallback. The call runs on the io scheduler, is observed on
 * the Android main thread, and has its errors filtered through retryWhen. A "Response403token"
 * error posts a refresh event on RxBus and reports a fixed message rather than the parsed one.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryTradeDetailBean;
import com.priletec.supermarket.contract.QueryTradeDetailContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class QueryTradeDetailRequest extends BaseRequest2 implements QueryTradeDetailContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final RequestCallback<QueryTradeDetailBean> callback) {
        // The returned Subscription is the caller's cancel handle, and unsubscribing prevents any
        // later callback.
        return service.selectTradeAreaDetails(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                QueryTradeDetailBean data =  (QueryTradeDetailBean)o;
                onSuccess(data);
            }

            public void onSuccess(QueryTradeDetailBean data){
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
                    // The event is posted before onFailure, so the refresh is requested before the
                    // caller learns of the failure.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Non-token errors go to onFailure as parsed text, and no RxBus event is
                    // posted for them.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }
            }
        });
    }
}
