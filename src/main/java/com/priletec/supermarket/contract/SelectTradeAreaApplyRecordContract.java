/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that receives
 * a SelectTradeAreaApplyRecordBean and a String on success, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectTradeAreaApplyRecordContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SelectTradeAreaApplyRecordBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SelectTradeAreaApplyRecordBean bean);
        void onError(String msg);
    }
}
