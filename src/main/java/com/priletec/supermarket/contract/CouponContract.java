package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.MineCouponBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The user's own coupon list (unused, used or overdue, chosen by the body) and the view that shows
 * it.
 */
public class CouponContract {

    public interface MineCouponModel {

        /**
         * One call serves all three lists. Only the body picks which, and the reply type is the
         * same for each.
         */
        Subscription request(RequestBody body, RequestCallback<MineCouponBean> callback);
    }

    public interface CouponView {

        void onSuccess(String msg, MineCouponBean bean);

        void onError(String msg);
    }
}
