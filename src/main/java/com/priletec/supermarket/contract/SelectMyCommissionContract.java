/*
 * Declares a Model with two requests, one for a SelectMyCommissionBean and one for a
 * SelectMyCommissionListBean, each returning an rx Subscription. View2 has a bean-only success
 * callback for each, plus onError and onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectMyCommissionBean;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectMyCommissionContract {
    public interface Model{
        Subscription requestCommission(RequestBody body, RequestCallback<SelectMyCommissionBean> callBack);
        Subscription requestCommissionList(RequestBody body, RequestCallback<SelectMyCommissionListBean> callBack);
    }

    public interface View2{
        void onCommissionSuccess(SelectMyCommissionBean bean);
        void onCommissionListSuccess(SelectMyCommissionListBean bean);
        void onError(String msg);
        void onFailure(String msg);
    }
}
