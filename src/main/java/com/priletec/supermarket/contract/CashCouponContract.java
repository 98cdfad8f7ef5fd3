/*
 * Pairs the cash coupon detail request, which posts a RequestBody and reports a
 * SelectCashCouponDetailBean through a RequestCallback, with the callback that gets the loaded
 * bean or a failure text.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectCashCouponDetailBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class CashCouponContract {

    public interface CashCouponApi {

        Subscription loadCashCouponDetail(RequestBody body, RequestCallback<SelectCashCouponDetailBean> callback);
    }

    public interface CashCouponCallback {

        void onCashCouponLoaded(SelectCashCouponDetailBean quizzesBean);

        void onFailure(String result);
    }
}
