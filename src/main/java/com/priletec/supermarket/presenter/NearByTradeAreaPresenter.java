/*
 * Fetches the nearby trade areas for a caller-built request body and forwards the result to the
 * view. A status code of 200 sends a fixed success message and the bean to view.onSuccess. Any
 * other code, or a transport failure, sends the message to view.onError.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.NearByTradeAreaBean;
import com.priletec.supermarket.contract.NearByTradeAreaContract.Model;
import com.priletec.supermarket.contract.NearByTradeAreaContract.View2;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class NearByTradeAreaPresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public NearByTradeAreaPresenter(View2 view) {
        this.view = view;
        // The full package name is needed because the model class has the same simple name as this
        // presenter.
        model = new com.priletec.supermarket.model.NearByTradeAreaPresenter();
    }

    public void loadNearByTradeAreas(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<NearByTradeAreaBean>() {

            @Override
            public void onSuccess(NearByTradeAreaBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));
    }
}
