/*
 * Serves two commission queries from one MyCommissionModel: selectCommission fetches the
 * commission summary and selectCommissionList fetches the list, each as an independent request
 * with its own callback. Each routes a 200 response to its own success method on the view. Summary
 * errors go to view.onError and list errors go to view.onFailure, so a screen can show them
 * separately.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.SelectMyCommissionBean;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;
import com.priletec.supermarket.contract.SelectMyCommissionContract;
import com.priletec.supermarket.model.MyCommissionModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CommissionPresenter extends BasePresenter {
    private SelectMyCommissionContract.View2 view;
    private SelectMyCommissionContract.Model model;

    public CommissionPresenter(SelectMyCommissionContract.View2 view) {
        this.view = view;
        model = new MyCommissionModel();
    }

    /**
     * Status code 200 reaches onCommissionSuccess; anything else passes the server's msg to
     * onError.
     */
    public void selectCommission(RequestBody body) {
        addSubscription(model.requestCommission(body, new RequestCallback<SelectMyCommissionBean>() {

            @Override
            public void onSuccess(SelectMyCommissionBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onCommissionSuccess(bean);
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

    /**
     * Independent of selectCommission, so the two may run in any order or together; failures here
     * use onFailure rather than onError.
     */
    public void selectCommissionList(RequestBody body) {
        addSubscription(model.requestCommissionList(body, new RequestCallback<SelectMyCommissionListBean>() {

            @Override
            public void onSuccess(SelectMyCommissionListBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onCommissionListSuccess(bean);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure(msg);
            }
        }));
    }
}
