/*
 * Pairs six model requests, each taking a request body and a callback and returning an RxJava
 * Subscription, with nine view callbacks. A presenter between them starts a request and passes its
 * result to a view method. Keeping the returned Subscription lets the caller unsubscribe when the
 * page goes away.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MarketDetailBean;
import com.priletec.supermarket.bean.MarketRightBean;
import com.priletec.supermarket.bean.MarketShopCarBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The store (market) page: its detail, goods by class, its cart and goods comments, with the view
 * that gets one callback per result.
 */
public class CartHelper {

    public interface MarketShopCarModel {

        Subscription loadShopCar(RequestBody body, RequestCallback<MarketShopCarBean> callback);

        /**
         * This and loadMarketBaseResult take the same body and callback types, so only the method
         * called tells the two requests apart.
         */
        Subscription loadMarketBase(RequestBody body, RequestCallback<BaseBean> callback);

        Subscription loadMarketDetail(RequestBody body, RequestCallback<MarketDetailBean> callback);

        Subscription loadMarketRight(RequestBody body, RequestCallback<MarketRightBean> callback);

        Subscription loadMarketBaseResult(RequestBody body, RequestCallback<BaseBean> callback);

        Subscription loadCommodityEvaluation(RequestBody body, RequestCallback<AppCommodityEvaluationBean> callback);
    }

    public interface MarketShopCarView {

        void onShopCarLoaded(MarketShopCarBean bean);

        void onShopCarUpdated(MarketShopCarBean bean);

        /**
         * Gets the goods row along with the reply, so the view knows which item the add was for
         * without tracking it itself.
         */
        void onGoodsAddedToCart(MarketRightBean.DataBean.ListBean goods, BaseBean bean);

        /**
         * This is one of three BaseBean callbacks, with the add and delete ones, so each kind of
         * plain reply can be told apart.
         */
        void onShopCarSubmitted(BaseBean bean);

        void onMarketDetailLoaded(MarketDetailBean bean);

        void onMarketRightLoaded(MarketRightBean bean);

        void onShopCarGoodsDeleted(BaseBean bean);

        void onGoodsEvaluationLoaded(AppCommodityEvaluationBean bean);

        void onError(String msg);
    }
}
