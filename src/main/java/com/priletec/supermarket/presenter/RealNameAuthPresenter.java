/*
 * Submits real-name authentication data from the request body and reports the result to the view.
 * A status code of 200 sends a fixed success message with the bean to view.onSuccess. Any other
 * code sends the reply's msg to view.onError, and transport failures reach onError as well. Unlike
 * most presenters here, it logs no outcome.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.RealNameAuthBean;
import com.priletec.supermarket.contract.RealNameAuthContract.Model;
import com.priletec.supermarket.contract.RealNameAuthContract.View2;
import com.priletec.supermarket.model.RealNameAuthRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class RealNameAuthPresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public RealNameAuthPresenter(View2 view) {
        this.view = view;
        model = new RealNameAuthRequest();
    }

    public void authRealName(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<RealNameAuthBean>() {

            @Override
            public void onSuccess(RealNameAuthBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("认证成功",bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
            }
        }));
    }
}
