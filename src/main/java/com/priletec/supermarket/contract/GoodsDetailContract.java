package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryGoodsDetailBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * One goods item's detail request and the view that shows it.
 */
public class GoodsDetailContract {

    public interface GoodsDetailApi {

        /**
         * The body names the goods item; the reply comes through the callback.
         */
        Subscription loadGoodsDetail(RequestBody body, RequestCallback<QueryGoodsDetailBean> callback);
    }

    public interface GoodsDetailView {

        void showSuccessMsg(String msg, QueryGoodsDetailBean bean);

        /**
         * Success and failure names differ in style, showSuccessMsg and onError; both must be
         * implemented.
         */
        void onError(String msg);
    }
}
