package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Adding and editing a delivery address: the two requests and the view that is told their results.
 */
public class AddressContract {

    public interface AddressApi {

        /**
         * Results come only through the callback; the returned Subscription is for cancelling the
         * request.
         */
        Subscription loadAddresses(RequestBody body, RequestCallback<BaseBean> callback);

        Subscription addAddress(RequestBody body, RequestCallback<BaseBean> callback);
    }

    /**
     * Adding and updating each have their own success callback, but they share one error callback.
     */
    public interface AddressView {

        void showSuccessMsg(String msg, BaseBean baseBean);

        void showUpdateSuccessMsg(String msg, BaseBean baseBean);

        void showErrorMsg(String msg);
    }
}
