package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.QueryGoodsInTradeBean;
import com.priletec.supermarket.contract.TradeGoodsContract.TradeGoodsModel;
import com.priletec.supermarket.contract.TradeGoodsContract.TradeGoodsView;
import com.priletec.supermarket.model.QueryGoodsInTradeRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.ad;

/**
 * Presenter for goods inside a trade area, backed by QueryGoodsInTradeRequest.
 */
public class TradeGoodsPresenter extends BasePresenter {
    private TradeGoodsView view;
    private TradeGoodsModel model;

    public TradeGoodsPresenter(TradeGoodsView view) {
        this.view = view;
        model = new QueryGoodsInTradeRequest();
    }

    /**
     * Success uses isSuccess; the full bean is logged on both branches and network errors go to
     * Log.e.
     */
    public void loadTradeGoods(ad body) {
        addSubscription(model.getData(body, new RequestCallback<QueryGoodsInTradeBean>() {
            @Override
            public void onSuccess(QueryGoodsInTradeBean bean) {
                if (bean.isSuccess()) {
                    view.onSuccess("获取成功", bean);
                    com.orhanobut.logger.f.a("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.f.a("未成功" + bean.toString(), new Object[0]);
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
