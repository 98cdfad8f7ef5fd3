package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryBalanceBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The account balance query and the view that shows the balance.
 */
public class BalanceContract {

    public interface BalanceModel {

        /**
         * Results arrive only through the callback; the Subscription can cancel the query.
         */
        Subscription queryBalance(RequestBody body, RequestCallback<QueryBalanceBean> callback);
    }

    public interface BalanceView {

        void onSuccess(String msg, QueryBalanceBean bean);

        /**
         * Gets only a message string, no bean.
         */
        void onError(String msg);
    }
}
