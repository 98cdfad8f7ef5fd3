/*
 * Loads goods through service.selectGoodsInTradeArea, exposed as getData rather than request, and
 * delivers a QueryGoodsInTradeBean to the RequestCallback. The request runs on the io scheduler
 * with results on the Android main thread, and errors pass through retryWhen. A parsed
 * "Response403token" posts a refresh event on RxBus and yields a fixed failure message.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryGoodsInTradeBean;
import com.priletec.supermarket.contract.TradeGoodsContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class QueryGoodsInTradeRequest extends BaseRequest2 implements TradeGoodsContract.TradeGoodsModel {
    @Override
    public Subscription getData(final RequestBody requestBody, final RequestCallback<QueryGoodsInTradeBean> callback) {
        // The returned Subscription lets the caller cancel delivery, and both callback paths run
        // on the main thread because of observeOn.
        return service.selectGoodsInTradeArea(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).retryWhen(new RetryWithDelay(3,3000)).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o){
                QueryGoodsInTradeBean data =  (QueryGoodsInTradeBean)o;
                onSuccess(data);
            }

            public void onSuccess(QueryGoodsInTradeBean data){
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
                    // Posting the event comes first, and the callback then gets the fixed message
                    // once for this error.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    // Other failures pass their parsed text to onFailure, and no event is posted
                    // for them.
                    callback.onFailure(ErrorMessageParser.parse(error));
                }

            }
        });
    }
}
