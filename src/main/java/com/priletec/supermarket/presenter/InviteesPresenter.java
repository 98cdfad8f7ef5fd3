/*
 * Loads the invitees list through InviteesRequest without a request body. The view gets either the
 * InviteesListBean through showData or an error text.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.InviteesListBean;
import com.priletec.supermarket.contract.InviteesContract;
import com.priletec.supermarket.model.InviteesRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;

public class InviteesPresenter extends BasePresenter {
    /**
     * Fixed to InviteesRequest by the constructor.
     */
    private InviteesContract.InviteesApi model;
    private InviteesContract.InviteesView view;

    public InviteesPresenter(InviteesContract.InviteesView view) {
        this.view = view;
        model = new InviteesRequest();
    }

    public void loadInvitees() {
        addSubscription(model.loadInvitees(new RequestCallback<InviteesListBean>() {
            @Override
            public void onSuccess(InviteesListBean response) {
                // Only status 200 is treated as success; both a non-200 msg and a transport
                // failure message end up in showErrorMsg.
                if (response.getStatusCode() == 200) {
                    view.showData(response);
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
