/*
 * Queries an account balance with a caller-built request body and reports the outcome to the view.
 * The status code decides the path: 200 passes a fixed success message and the whole bean to
 * view.onSuccess, and any other code passes the reply's msg to view.onError. Transport failures
 * also go to view.onError and are logged at debug level.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.QueryBalanceBean;
import com.priletec.supermarket.contract.BalanceContract.BalanceModel;
import com.priletec.supermarket.contract.BalanceContract.BalanceView;
import com.priletec.supermarket.model.QueryBalancePresenter;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class BalancePresenter extends BasePresenter {
    private BalanceView view;
    private BalanceModel model;

    public BalancePresenter(BalanceView view) {
        this.view = view;
        model = new QueryBalancePresenter();
    }

    public void loadBalance(RequestBody body) {
        addSubscription(model.queryBalance(body, new RequestCallback<QueryBalanceBean>() {

            @Override
            public void onSuccess(QueryBalanceBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                com.orhanobut.logger.Logger.d("onFaild" + error, new Object[0]);
            }
        }));
    }
}
