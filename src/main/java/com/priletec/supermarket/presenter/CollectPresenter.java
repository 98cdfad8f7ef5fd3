/*
 * Manages a user's favourites: it lists collected shops, updates a shop's collected state, lists
 * collected goods, and adds or cancels a collected good. All five methods share one CollectApi
 * model and one SelectCollectByUserContract.View2 view. Each wraps a single model call in a
 * RequestCallback handed to addSubscription. Each method has its own success method on the view.
 * All failures, whether a non-200 status code or the callback's failure path, arrive at the same
 * onError, so the error alone does not show which request failed.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MyCollectGoodsBean;
import com.priletec.supermarket.bean.SelectCollectByUserBean;
import com.priletec.supermarket.contract.SelectCollectByUserContract;
import com.priletec.supermarket.model.CollectApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CollectPresenter extends BasePresenter {
    private SelectCollectByUserContract.Model model;
    private SelectCollectByUserContract.View2 view;

    public CollectPresenter(SelectCollectByUserContract.View2 view){
        this.view=view;
        model=new CollectApi();
    }

    /**
     * A 200 reply passes a fixed message plus the whole shop-list bean to onCollectSuccess, then
     * logs the bean.
     */
    public void loadCollectedShops(RequestBody body){
        addSubscription(model.requestCollect(body, new RequestCallback<SelectCollectByUserBean>() {
            @Override
            public void onSuccess(SelectCollectByUserBean collectBuyUserBean) {
                if (collectBuyUserBean.getStatusCode()==200){
                    view.onCollectSuccess("获取收藏店铺列表成功",collectBuyUserBean);
                    Logger.d("获取收藏店铺列表成功"+collectBuyUserBean.toString());
                }else {
                    view.onError(collectBuyUserBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
                Log.e("获取收藏店铺列表onFaild",""+s);
            }
        }));
    }

    /**
     * Sent through requestRemove. On a 200 reply only a fixed message reaches onRemoveResult, and
     * the reply bean is not passed on.
     */
    public void updateShopCollect(RequestBody body){
        addSubscription(model.requestRemove(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onRemoveResult("操作成功");
                }else {
                    view.onError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
                Log.e("操作失败",""+s);
            }
        }));
    }

    /**
     * 加载用户已收藏商品的信息
     */
    public void loadCollectedGoods(RequestBody body){
        // The goods list arrives as a MyCollectGoodsBean, separate from the shop-list bean, and is
        // passed whole to onMyGoodsSuccess.
        addSubscription(model.requestMyGoods(body, new RequestCallback<MyCollectGoodsBean>() {
            @Override
            public void onSuccess(MyCollectGoodsBean myCollectGoodsBean) {
                if (myCollectGoodsBean.getStatusCode()==200){
                    view.onMyGoodsSuccess("查询收藏商品的信息成功",myCollectGoodsBean);
                }else {
                    view.onError(myCollectGoodsBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
                Log.e("查询收藏商品的信息onFaild",""+s);
            }
        }));
    }

    /**
     * 用户添加收藏商品
     */
    public void addCollectedGoods(RequestBody body){
        // Adding a good is sent through model.requestClear. On a 200 reply it is reported through
        // onClearResult with a message only, then the bean is logged.
        addSubscription(model.requestClear(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onClearResult("用户添加收藏商品成功");
                    Logger.d("用户添加收藏商品成功"+baseBean.toString());
                }else {
                    view.onError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
                Log.e("用户添加收藏商品onFaild",""+s);
            }
        }));
    }

    /**
     * 用户取消收藏商品
     */
    public void cancelCollectedGoods(RequestBody body){
        // Cancelling is sent through requestDelete, and a 200 reply gives onDeleteResult a message
        // only. Any error shares onError with the other four methods.
        addSubscription(model.requestDelete(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onDeleteResult("用户取消收藏商品成功");
                }else {
                    view.onError(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
                Log.e("用户取消收藏商品onFaild",""+s);
            }
        }));
    }



}
