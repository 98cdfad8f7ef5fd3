/*
 * Loads the evaluations of a product for a caller-built request body and hands the result to the
 * view. The reply's isSuccess flag picks the path: true sends a fixed success message and the bean
 * to view.onSuccess, and false sends the reply's msg to view.onError.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.GoodsDetailEvaluationBean;
import com.priletec.supermarket.contract.GoodsEvaluationContract.GoodsEvaluationModel;
import com.priletec.supermarket.contract.GoodsEvaluationContract.GoodsEvaluationView;
import com.priletec.supermarket.model.GoodsDetailEvaluationPresenter;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class GoodsEvaluationPresenter extends BasePresenter {
    private GoodsEvaluationView view;
    private GoodsEvaluationModel model;

    public GoodsEvaluationPresenter(GoodsEvaluationView view) {
        this.view = view;
        model = new GoodsDetailEvaluationPresenter();
    }

    public void loadGoodsEvaluations(RequestBody body) {
        addSubscription(model.loadGoodsDetailEvaluation(body, new RequestCallback<GoodsDetailEvaluationBean>() {
            @Override
            public void onSuccess(GoodsDetailEvaluationBean bean) {
                if (bean.isSuccess()) {

                    view.onSuccess("获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }

            }

            @Override
            public void onFailure(String error) {
                // Transport failures reach the same onError as server-side rejections, so the view
                // receives both kinds through one method and cannot tell them apart by the
                // callback alone.
                view.onError(error);
            }
        }));

    }

}
