package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Forgotten password: sending the SMS code, then saving the new password, and the view told of
 * each result.
 */
public class ForgetPasswordContract {

    /**
     * Two steps: the code must be sent before the new password can be saved.
     */
    public interface AccountApi {

        Subscription loadAccount(RequestBody body, RequestCallback<BaseBean> callback);

        Subscription saveAccount(RequestBody body, RequestCallback<BaseBean> callback);
    }

    /**
     * Each step has its own success callback; errors from both share showErrorMsg.
     */
    public interface ForgetPasswordView {

        void showSendCodeSuccessMsg(String msg, BaseBean bean);

        void showSuccessMsg(String msg, BaseBean bean);

        void showErrorMsg(String msg);
    }
}
