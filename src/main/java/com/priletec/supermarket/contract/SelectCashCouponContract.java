/*
 * Declares a Model with a BaseBean request and a SelectCashCouponBean request, each returning an
 * rx Subscription. View2 has a success callback for each and two message callbacks, onError and
 * onFailure.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.SelectCashCouponBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectCashCouponContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<BaseBean> callBack);
        Subscription requestCashCoupon(RequestBody body, RequestCallback<SelectCashCouponBean> callBack);
    }

    public interface View2{
        void onBaseSuccess(BaseBean bean);
        void onCashCouponSuccess(SelectCashCouponBean bean);
        void onError(String msg);
        void onFailure(String msg);
    }
}
