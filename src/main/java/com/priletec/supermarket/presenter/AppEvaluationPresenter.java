/*
 * Fetches product comments and the rank score through one model object, and each call registers
 * its subscription with the base presenter. Both loaders share the same view and the same error
 * path: a reply whose status code is not 200, or a failed request, ends in view.onError. Success
 * goes to a separate callback for each request, so the view can tell comment results from rank
 * results.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.contract.AppCommodityEvaluationContract;
import com.priletec.supermarket.model.CommodityRankRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class AppEvaluationPresenter extends BasePresenter {
    private AppCommodityEvaluationContract.View2 view;
    private AppCommodityEvaluationContract.Model service;

    public AppEvaluationPresenter(AppCommodityEvaluationContract.View2 view) {
        this.view = view;
        service = new CommodityRankRequest();
    }

    /**
     * 加载商品评论
     */
    public void loadStoreComments(RequestBody requestBody) {
        // The caller builds the body, and the Subscription returned by requestEvaluation is
        // registered so the base presenter holds it.
        addSubscription(service.requestEvaluation( requestBody, new RequestCallback<AppCommodityEvaluationBean>() {
            @Override
            public void onSuccess(AppCommodityEvaluationBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onEvaluationSuccess("获取成功",bean);
                } else {
                    // Non-200 replies still arrive in onSuccess, so the server's own message is
                    // forwarded and the whole bean is logged for inspection.
                    view.onError( bean.getMsg());
                    Logger.d("获取店铺评论的失败" + bean.toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Logger.d("获取店铺评论Error==>" + msg);
            }
        }));
    }

    /**
     * 获取评分
     */
    public void loadAppRank(RequestBody requestBody) {
        addSubscription(service.requestRank( requestBody, new RequestCallback<SelectAppRankBean>() {
            @Override
            public void onSuccess(SelectAppRankBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onRankSuccess( "获取成功", bean);
                    Logger.d("获取成功"+bean);
                } else {
                    view.onError(bean.getMsg());
                    Logger.d("未成功" + bean.toString());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                // Unlike the comment loader, failures here go to the platform log instead of
                // Logger; msg + "" turns a null msg into the text "null" rather than passing null
                // to Log.e.
                Log.e("失败", msg + "");
            }
        }));
    }
}
