/*
 * Requests removal of real-name information through a single-request model and passes the outcome
 * to the view held in viewInterface, registering the subscription with the base presenter.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.SimpleBaseContract;
import com.priletec.supermarket.model.BaseBeanSingleRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class RealNameUnbindPresenter extends BasePresenter {
    private SimpleBaseContract.View2 viewInterface;
    private SimpleBaseContract.Model service;

    public RealNameUnbindPresenter(SimpleBaseContract.View2 viewInterface) {
        this.viewInterface = viewInterface;
        service = new BaseBeanSingleRequest();
    }

    public void unbindRealName(RequestBody requestBody) {
        addSubscription(service.request( requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Success means status 200. Otherwise the server message goes to onError, the same
                // method used when the request itself fails, and nothing is logged.
                if (bean.getStatusCode() == 200) {
                    viewInterface.onSuccess("实名信息解绑成功", bean);
                } else {
                    viewInterface.onError( bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                viewInterface.onError(msg);
            }
        }));

    }
}
