/*
 * Loads goods detail through GoodsDetailRequest and routes the QueryGoodsDetailBean to
 * showSuccessMsg, or an error text to onError.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.QueryGoodsDetailBean;
import com.priletec.supermarket.contract.GoodsDetailContract;
import com.priletec.supermarket.model.GoodsDetailRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class GoodsDetailPresenter extends BasePresenter {
    private GoodsDetailContract.GoodsDetailApi model;
    private GoodsDetailContract.GoodsDetailView view;

    public GoodsDetailPresenter(GoodsDetailContract.GoodsDetailView view) {
        this.view = view;
        model = new GoodsDetailRequest();
    }

    /**
     * The request body is passed unchanged to the model, and the returned subscription goes to
     * addSubscription.
     */
    public void loadGoodsDetail(RequestBody requestBody) {
        addSubscription(model.loadGoodsDetail(requestBody, new RequestCallback<QueryGoodsDetailBean>() {
            @Override
            public void onSuccess(QueryGoodsDetailBean response) {
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("获取成功", response);
                }else {
                    // Errors go to onError, not showErrorMsg, for both a non-200 status (server
                    // msg) and a transport failure (callback message), so the view handles both in
                    // one place.
                    view.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
                Log.e("失败", message + "");
            }
        }));
    }
}
