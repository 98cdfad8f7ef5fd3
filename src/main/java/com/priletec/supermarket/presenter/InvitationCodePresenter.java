/*
 * Requests an invitation code with no request body and gives the InvitationCodeBean or an error
 * text to the view. The model class shares this class's simple name, so the constructor names it
 * fully qualified.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.InvitationCodeBean;
import com.priletec.supermarket.contract.InvitationCodeContract.InvitationCodeModel;
import com.priletec.supermarket.contract.InvitationCodeContract.InvitationCodeView;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;

public class InvitationCodePresenter extends BasePresenter {
    private InvitationCodeModel model;
    private InvitationCodeView view;

    public InvitationCodePresenter(InvitationCodeView view) {
        this.view = view;
        model = new com.priletec.supermarket.model.InvitationCodePresenter();
    }

    public void loadInvitationCode() {
        addSubscription(model.loadInvitationCode(new RequestCallback<InvitationCodeBean>() {
            @Override
            public void onSuccess(InvitationCodeBean response) {
                // A 200 status shows the bean with a fixed success text. Any other status shows
                // the server's msg, and a network failure shows the callback's message.
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("二维码获取成功", response);
                }else {
                    view.showErrorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
            }
        }));
    }
}
