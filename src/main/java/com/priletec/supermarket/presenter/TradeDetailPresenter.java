/*
 * Loads trade detail data for a caller-built request body and forwards it to the view. The reply's
 * isSuccess flag decides the path, not a status code: true sends a fixed success message and the
 * bean to view.onSuccess, and false sends the reply's msg to view.onError. Server replies are
 * logged at debug level through their toString, and transport failures go to view.onError and are
 * logged at error level.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.QueryTradeDetailBean;
import com.priletec.supermarket.contract.QueryTradeDetailContract.Model;
import com.priletec.supermarket.contract.QueryTradeDetailContract.View2;
import com.priletec.supermarket.model.QueryTradeDetailRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class TradeDetailPresenter extends BasePresenter {
    private View2 view;
    private Model model;

    public TradeDetailPresenter(View2 view) {
        this.view = view;
        model = new QueryTradeDetailRequest();
    }

    public void loadTradeDetail(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<QueryTradeDetailBean>() {

            @Override
            public void onSuccess(QueryTradeDetailBean bean) {
                if (bean.isSuccess()) {
                    view.onSuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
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
