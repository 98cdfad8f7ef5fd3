package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.CircleMasterBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The nearby trade areas offered to a circle master applicant, and the view that lists them.
 */
public class CircleMasterContract {

    public interface CircleMasterApi {

        /**
         * The reply arrives via the callback; the Subscription lets the caller cancel it.
         */
        Subscription loadCircleMaster(RequestBody body, RequestCallback<CircleMasterBean> callback);
    }

    public interface CircleMasterView {

        void showSuccessMsg(String msg, CircleMasterBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
