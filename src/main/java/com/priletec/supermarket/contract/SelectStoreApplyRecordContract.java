/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a SelectStoreApplyRecordBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectStoreApplyRecordContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SelectStoreApplyRecordBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SelectStoreApplyRecordBean bean);
        void onError(String msg);
    }
}
