/*
 * Declares a Model with request and requestSecond, both yielding a BaseBean and each returning an
 * rx Subscription. View2 has a success callback for each, and onError9 reports failures.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class DoubleActionContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
        Subscription requestSecond(RequestBody body, RequestCallback<BaseBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, BaseBean bean);
        void onSecondarySuccess(String goodsSpecId, BaseBean bean);
        void onError9(String msg);
    }
}
