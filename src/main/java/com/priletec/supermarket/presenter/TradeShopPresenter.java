/*
 * Loads the shops under a trade area for the request body through model.getData and passes them to
 * the view. The reply's isSuccess flag decides the path: true sends a fixed message and the bean
 * to view.onSuccess, and false sends the reply's msg to view.onError. Transport failures also
 * reach onError and are logged at error level.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.QueryShopInTradeBean;
import com.priletec.supermarket.contract.QueryShopInTradeContract.Model;
import com.priletec.supermarket.contract.QueryShopInTradeContract.View2;
import com.priletec.supermarket.model.QueryShopInTradeRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class TradeShopPresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public TradeShopPresenter(View2 view) {
        this.view = view;
        model = new QueryShopInTradeRequest();
    }

    public void loadTradeShops(RequestBody body) {
        addSubscription(model.getData(body, new RequestCallback<QueryShopInTradeBean>() {
            @Override
            public void onSuccess(QueryShopInTradeBean bean) {
                if (bean.isSuccess()) {

                    view.onSuccess("获取成功", bean);
                    // The debug lines carry a fixed prefix naming this query, which sets them
                    // apart from the otherwise identical success and failure lines that other
                    // presenters log.
                    com.orhanobut.logger.Logger.d("查询商圈下的店铺获取成功" + bean.toString(), new Object[0]);

                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("查询商圈下的店铺未成功" + bean.toString(), new Object[0]);

                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("失败", error + "");
            }
        }));
    }

}
