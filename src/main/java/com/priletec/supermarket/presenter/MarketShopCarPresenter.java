/*
 * Drives a store screen with a shopping cart. It loads the cart, the store details, the right-hand
 * goods list and product evaluations, and it sends add, submit and delete requests, all through
 * one model created in the constructor. Each public method wraps one model call in a callback that
 * maps the reply to its own view method, and each returned subscription goes to addSubscription.
 * Depending on the method, a reply is judged either by a status code of 200 or by an isSuccess
 * flag. Failures of either kind go to view.onError, and transport failures are also logged.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.AppCommodityEvaluationBean;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MarketDetailBean;
import com.priletec.supermarket.bean.MarketRightBean;
import com.priletec.supermarket.bean.MarketShopCarBean;
import com.priletec.supermarket.contract.CartHelper.MarketShopCarModel;
import com.priletec.supermarket.contract.CartHelper.MarketShopCarView;
import com.priletec.supermarket.model.MarketPresenter;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class MarketShopCarPresenter extends BasePresenter {
    private MarketShopCarView view;
    private MarketShopCarModel model;

    public MarketShopCarPresenter(MarketShopCarView view) {
        this.view = view;
        model = new MarketPresenter();
    }


    /**
     * Fetches the cart for its first display, and the reply goes to onShopCarLoaded. Error text
     * from this method and from updateShopCar carries a fixed prefix ahead of the server or
     * transport message.
     */
    public void loadShopCar(RequestBody body) {
        addSubscription(model.loadShopCar(body, new RequestCallback<MarketShopCarBean>() {

            @Override
            public void onSuccess(MarketShopCarBean bean) {
                if (bean.getStatusCode()==200){
                    view.onShopCarLoaded(bean);

                }else {
                    view.onError("数据获取失败了" + bean.getMsg());
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError("数据获取失败了" + error);
                Log.e("onFaild", error + "");
            }
        }));

    }

    /**
     * Issues the same model.loadShopCar request as loadShopCar. Only the view callback differs,
     * onShopCarUpdated, which lets the view handle a refresh separately from a first load.
     */
    public void updateShopCar(RequestBody body) {
        addSubscription(model.loadShopCar(body, new RequestCallback<MarketShopCarBean>() {

            @Override
            public void onSuccess(MarketShopCarBean bean) {
                if (bean.getStatusCode()==200){
                    view.onShopCarUpdated(bean);

                }else {
                    view.onError("数据获取失败了" + bean.getMsg());
                }

            }

            @Override
            public void onFailure(String error) {
                view.onError("数据获取失败了" + error);
                Log.e("onFaild", error + "");
            }
        }));

    }

    /**
     * The goods item is not sent with the request. The callback captures it and hands it back with
     * the reply to onGoodsAddedToCart, so the view learns which item the success belongs to. This
     * method shares the model.loadMarketBase call with submitShopCar.
     */
    public void addGoodsToCart(MarketRightBean.DataBean.ListBean goods,RequestBody body) {
        addSubscription(model.loadMarketBase(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode()==200){
                    view.onGoodsAddedToCart(goods,bean);
                }else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));
    }
    /**
     * Uses the same model.loadMarketBase call as addGoodsToCart, so the request body alone sets
     * what is asked of the server. A 200 status sends the result to onShopCarSubmitted.
     */
    public void submitShopCar(RequestBody body) {
        addSubscription(model.loadMarketBase(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode()==200){
                    view.onShopCarSubmitted(bean);
                }else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));
    }
    public void loadMarketDetail(RequestBody body) {
        addSubscription(model.loadMarketDetail(body, new RequestCallback<MarketDetailBean>() {
            @Override
            public void onSuccess(MarketDetailBean bean) {
                if (bean.getStatusCode()==200){
                    view.onMarketDetailLoaded(bean);
                }else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));

    }

    public void loadMarketRight(RequestBody body) {
        addSubscription(model.loadMarketRight(body, new RequestCallback<MarketRightBean>() {
            @Override
            public void onSuccess(MarketRightBean bean) {
                if (bean.getStatusCode() == 200){
                    view.onMarketRightLoaded(bean);
                }else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));

    }
    /**
     * Unlike the add and submit calls, deletion goes through model.loadMarketBaseResult and is
     * judged by isSuccess rather than by the status code.
     */
    public void deleteShopCarGoods(RequestBody body) {
        addSubscription(model.loadMarketBaseResult(body, new RequestCallback<BaseBean>() {

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.isSuccess()) {
                    view.onShopCarGoodsDeleted(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));
    }

    public void loadGoodsEvaluation(RequestBody body) {
        addSubscription(model.loadCommodityEvaluation(body, new RequestCallback<AppCommodityEvaluationBean>() {
            @Override
            public void onSuccess(AppCommodityEvaluationBean bean) {
                if (bean.isSuccess()) {
                    view.onGoodsEvaluationLoaded(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                Log.e("onFaild", error + "");
            }
        }));
    }
}
