/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a BaseBean and a String, or onFailure4 with a message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class BaseNoticeContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, BaseBean bean);
        void onFailure4(String msg);
    }
}
