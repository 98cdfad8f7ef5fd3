/*
 * Declares a Model with two requests: request yields a BaseBean, and requestWithContext also takes
 * an Android Context and yields a RegisterBean. View2 mirrors them with onBaseSuccess and
 * onSuccess, and sends failures through onError5.
 */
package com.priletec.supermarket.contract;

import android.content.Context;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.RegisterBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class RegisterContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
        Subscription requestWithContext(Context mContext,RequestBody body, RequestCallback<RegisterBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, RegisterBean bean);
        void onBaseSuccess(BaseBean bean);
        void onError5(String msg);
    }
}
