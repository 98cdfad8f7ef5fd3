package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SubmitOrderBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Generating an order from the chosen goods, and the view that is told the result.
 */
public class GenerateOrderContract {

    public interface SubmitOrderApi {

        Subscription submitOrder(RequestBody body, RequestCallback<SubmitOrderBean> callback);
    }

    public interface SubmitOrderView {

        void showSuccessMsg(String msg, SubmitOrderBean bean);

        void showErrorMsg(String msg);
    }
}
