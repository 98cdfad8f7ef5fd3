/*
 * Pairs a generic request API, which posts a RequestBody and returns an rx Subscription, with the
 * callback interface that receives success or failure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class BaseContract {

    public interface BaseApi {

        Subscription loadBase(RequestBody body, RequestCallback<BaseBean> callback);
    }

    public interface BaseCallback {

        void onFailure(String result);

        void onSuccess(String method, BaseBean baseBean);
    }
}
