/*
 * Reads and edits the shopping cart through one ShopCartModel: getShopCart calls requestShopCar
 * with no body, and modifyShopCart sends a body through request. The cart arrives as a ShopCarBean
 * at onShopCarSuccess, while a modification only reports a BaseBean to onBaseSuccess. This
 * presenter does not refetch the cart after a change. Errors from both go to view.onError, and
 * transport failures are logged.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.ShopCarBean;
import com.priletec.supermarket.contract.ShopCarContract;
import com.priletec.supermarket.model.ShopCartModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 购物车
 */

public class ShopCartPresenter extends BasePresenter {

    private ShopCarContract.View2 view;
    private ShopCarContract.Model model;

    public ShopCartPresenter(ShopCarContract.View2 view) {
        this.view = view;
        model = new ShopCartModel();
    }

    //请求购物车数据
    public void getShopCart() {
        addSubscription(model.requestShopCar(new RequestCallback<ShopCarBean>() {
            @Override
            public void onSuccess(ShopCarBean bean) {
                if (bean.getStatusCode() == 200) {
                    // On success the view first receives a fixed text through onFailure, then the
                    // cart bean through onShopCarSuccess, in that order.
                    view.onFailure("购物车数据拿到了");
                    view.onShopCarSuccess(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Log.e("onFaild", "" + msg);
            }
        }));
    }

    /**
     * 修改购物车
     */
    public void modifyShopCart(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onBaseSuccess(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Log.e("onFaild", "" + msg);
            }
        }));
    }
}
