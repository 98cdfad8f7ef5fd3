package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SubmitOrderBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Generating an order for goods bought directly, and the view that is told the result. The view
 * methods are those of SubmitOrderContract.View2, so the order page handles both ways alike.
 */
public class GenerateOrderContract {

    public interface SubmitOrderApi {

        /**
         * Replies with SubmitOrderBean, the same bean the cart path reports to the order page.
         */
        Subscription submitOrder(RequestBody body, RequestCallback<SubmitOrderBean> callback);
    }

    /**
     * Keep these two methods matching SubmitOrderContract.View2 so one order page can implement
     * both.
     */
    public interface SubmitOrderView {

        void onSuccess(String msg, SubmitOrderBean bean);

        void onError(String msg);
    }
}
