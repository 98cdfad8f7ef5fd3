/*
 * Pairs a Model that posts a RequestBody and returns an rx Subscription with a View2 notified of a
 * BaseBean and a String, or of an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class CommonNoticeContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, BaseBean bean);
        void onError(String msg);
    }
}
