package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.OrderProcessBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The processing steps of an order, and the screen that lists them.
 */
public class OrderProcessContract {
    public interface OrderProcessModel {
        /**
         * The body names the order; the steps come back through the callback.
         */
        Subscription loadOrderProcess(RequestBody body, RequestCallback<OrderProcessBean> callback);
    }

    public interface OrderProcessView {
        void showOrderProcess(String message, OrderProcessBean result);

        /**
         * Gets only the error text, no bean.
         */
        void showError(String errorMsg);
    }
}
