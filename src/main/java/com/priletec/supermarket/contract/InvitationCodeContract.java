package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.InvitationCodeBean;

import dkmvp.callback.RequestCallback;
import rx.Subscription;

/**
 * The user's promo (invitation) code request, which takes no body, and the view that shows it.
 */
public class InvitationCodeContract {

    public interface InvitationCodeModel {

        /**
         * No body, so the caller passes no parameters.
         */
        Subscription loadInvitationCode(RequestCallback<InvitationCodeBean> callback);
    }

    public interface InvitationCodeView {

        void showSuccessMsg(String msg, InvitationCodeBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
