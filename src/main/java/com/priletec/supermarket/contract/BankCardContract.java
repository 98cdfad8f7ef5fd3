package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryCardBean;

import dkmvp.callback.RequestCallback;
import rx.Subscription;

/**
 * Checking a bank card number (passed as a plain string) and the view told whether it is valid.
 */
public class BankCardContract {

    public interface BankCardModel {

        /**
         * Takes the card number as a plain string, not a RequestBody like the card type query.
         */
        Subscription queryCard(String cardNo, RequestCallback<QueryCardBean> callback);
    }

    public interface BankCardView {

        void onSuccess(String msg, QueryCardBean bean);

        void onError(String msg);
    }
}
