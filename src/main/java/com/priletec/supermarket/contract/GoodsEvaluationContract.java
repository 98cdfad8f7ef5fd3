package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.GoodsDetailEvaluationBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The comments shown on a goods detail page and the view that shows them.
 */
public class GoodsEvaluationContract {

    public interface GoodsEvaluationModel {

        /**
         * Results arrive via the callback; the Subscription can cancel the request.
         */
        Subscription loadGoodsDetailEvaluation(RequestBody body, RequestCallback<GoodsDetailEvaluationBean> callback);
    }

    public interface GoodsEvaluationView {

        /**
         * Gets the message and the comments; failure goes to onError with text only.
         */
        void onSuccess(String msg, GoodsDetailEvaluationBean bean);

        void onError(String msg);
    }
}
