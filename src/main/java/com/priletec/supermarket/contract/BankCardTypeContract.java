package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BankCardTypeBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The bank card type (card bin) query and the view that shows its result.
 */
public class BankCardTypeContract {

    public interface BankCardTypeModel {

        /**
         * Takes a RequestBody, while the card check in BankCardContract takes the number as a
         * string.
         */
        Subscription loadBankCardType(RequestBody body, RequestCallback<BankCardTypeBean> callback);
    }

    public interface BankCardTypeView {

        void showSuccessMsg(String msg, BankCardTypeBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
