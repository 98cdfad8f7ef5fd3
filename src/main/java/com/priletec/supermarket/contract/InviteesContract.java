package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.InviteesListBean;

import dkmvp.callback.RequestCallback;
import rx.Subscription;

/**
 * The list of users the current user invited (a request without a body) and the view that shows it.
 */
public class InviteesContract {

    public interface InviteesApi {

        /**
         * No body, so the caller passes no parameters.
         */
        Subscription loadInvitees(RequestCallback<InviteesListBean> callback);
    }

    public interface InviteesView {

        void showData(InviteesListBean bean);

        void showErrorMsg(String msg);
    }
}
