/*
 * Declares a Model with two separate requests, one answered with an AppCommodityEvaluationBean and
 * one with a SelectAppRankBean. Each request returns its own rx Subscription. View2 has a success
 * callback for each request and one shared onError.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class AppCommodityEvaluationContract {
    public interface Model{
        Subscription requestEvaluation(RequestBody body, RequestCallback<AppCommodityEvaluationBean> callBack);
        Subscription requestRank(RequestBody body, RequestCallback<SelectAppRankBean> callBack);
    }

    public interface View2{
        void onEvaluationSuccess(String goodsSpecId, AppCommodityEvaluationBean bean);
        void onRankSuccess(String goodsSpecId, SelectAppRankBean bean);
        void onError(String msg);
    }
}
