/*
 * Loads a goods list for the request body through model.getData and passes it to the view. The
 * reply's isSuccess flag decides the path: true calls onGoodsListSuccess with a fixed message and
 * the bean. A server rejection and a transport failure both call onGoodsListFailure, so the list
 * view has one failure entry point. Server replies are logged at debug level and transport errors
 * at error level.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.QueryGoodsInTradeBean;
import com.priletec.supermarket.contract.TradeGoodsContract.TradeGoodsModel;
import com.priletec.supermarket.contract.TradeGoodsContract.TradeGoodsView;
import com.priletec.supermarket.model.QueryGoodsInTradeRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class TradeGoodsPresenter extends BasePresenter {
    private TradeGoodsView view;
    private TradeGoodsModel model;

    public TradeGoodsPresenter(TradeGoodsView view) {
        this.view = view;
        model = new QueryGoodsInTradeRequest();
    }

    public void loadTradeGoods(RequestBody body) {
        addSubscription(model.getData(body, new RequestCallback<QueryGoodsInTradeBean>() {
            @Override
            public void onSuccess(QueryGoodsInTradeBean bean) {
                if (bean.isSuccess()) {
                    view.onGoodsListSuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onGoodsListFailure(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String error) {
                view.onGoodsListFailure(error);
                Log.e("失败", error + "");
            }
        }));
    }

}
