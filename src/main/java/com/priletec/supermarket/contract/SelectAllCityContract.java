/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets a
 * SelectAllCityBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectAllCityBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectAllCityContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SelectAllCityBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SelectAllCityBean bean);
        void onError(String msg);
    }
}
