package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseNoticeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorHandler;
import dkmvp.net.ResultCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Model for the base notice request. Results and errors reach the caller only through its
 * ResultCallback.
 */
public class ActionRequest extends BaseRequest2 implements BaseNoticeContract.Model {
    @Override
    public Subscription request(final RequestBody requestBody, final ResultCallback<BaseBean> callback) {
        // The returned Subscription lets the caller cancel the request. Unsubscribe it when the
        // view goes away.
        return service.baseNotice(requestBody).b(rx.f.a_2.c()).a(rx.android.b.a_2.a()).d(new RetryWithDelay(3,3000)).a(new Action1() {
            @Override
            public void call(Object o){
                // The cast assumes the service call emits a BaseBean. Any other type throws
                // ClassCastException here.
                BaseBean data =  (BaseBean)o;
                onSuccess(data);
            }

            public void onSuccess(BaseBean data){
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
                if("Response403token".equals(ErrorHandler.getMessage(error))){
                    // On the exact token message, a refresh is requested first. The caller then
                    // gets a generic retry prompt.
                    RxBus.getDefault().post(new FirstEvent("refreshToken"));
                    callback.onFailure("请稍后重试");
                }else {
                    callback.onFailure(ErrorHandler.getMessage(error));
                }
            }
        });
    }
}
