package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.SelectCashCouponBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Two requests with different beans; neither success callback takes an id string.
 */
public class SelectCashCouponContract {
    public interface Model{
        k request(ad body, RequestCallBack<BaseBean> callBack);
        k requestCashCoupon(ad body, RequestCallBack<SelectCashCouponBean> callBack);
    }

    public interface View2{
        void onBaseSuccess(BaseBean bean);
        void onCashCouponSuccess(SelectCashCouponBean bean);
        /**
         * An implementing view must handle both this and onFailure.
         */
        void onError(String msg);
        void onFailure(String msg);
    }
}
