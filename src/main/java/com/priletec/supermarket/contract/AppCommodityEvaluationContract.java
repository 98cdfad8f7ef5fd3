package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Evaluation and rank requests each have their own success callback, but they share one onError.
 */
public class AppCommodityEvaluationContract {
    public interface Model{
        k requestEvaluation(ad body, RequestCallBack<AppCommodityEvaluationBean> callBack);
        k requestRank(ad body, RequestCallBack<SelectAppRankBean> callBack);
    }

    public interface View2{
        void onEvaluationSuccess(String goodsSpecId, AppCommodityEvaluationBean bean);
        /**
         * Receives the SelectAppRankBean from requestRank.
         */
        void onRankSuccess(String goodsSpecId, SelectAppRankBean bean);
        void onError(String msg);
    }
}
