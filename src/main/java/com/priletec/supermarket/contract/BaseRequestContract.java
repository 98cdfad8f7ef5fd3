/*
 * Declares a Model with two BaseBean requests, request and requestSecond, each returning an rx
 * Subscription. View2 has a success callback for each request, and onError8 handles failures.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class BaseRequestContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
        Subscription requestSecond(RequestBody body, RequestCallback<BaseBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, BaseBean bean);
        void onSecondarySuccess(String goodsSpecId, BaseBean bean);
        void onError8(String msg);
    }
}
