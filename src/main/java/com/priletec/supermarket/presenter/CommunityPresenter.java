/*
 * Loads the community choices: chooseCommunity posts the body through a ChooseCommunityRequest
 * model and calls view.onSuccess with the bean alone when its status code is 200. A non-200 code
 * passes the server's msg to view.onError, and a transport failure passes the callback's msg to
 * the same method, so the view has one error path.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.ChooseCommunityBean;
import com.priletec.supermarket.contract.ChooseCommunityContract;
import com.priletec.supermarket.model.ChooseCommunityRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CommunityPresenter extends BasePresenter {
    private ChooseCommunityContract.View2 view;
    private ChooseCommunityContract.Model model;

    public CommunityPresenter(ChooseCommunityContract.View2 view) {
        this.view = view;
        model = new ChooseCommunityRequest();
    }

    public void chooseCommunity(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<ChooseCommunityBean>() {

            @Override
            public void onSuccess(ChooseCommunityBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        }));
    }
}
