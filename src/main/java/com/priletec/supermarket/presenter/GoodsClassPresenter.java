/*
 * Loads the subcategories under one goods category: selectGoodsClass sends the body through a
 * SelectAppSonGoodsClassPtRequest model and returns the result together with the category id the
 * caller passed in. Errors from a non-200 response or a failed request both go to view.onFailure.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;
import com.priletec.supermarket.contract.SelectAppSonGoodsClassPtContract;
import com.priletec.supermarket.model.SelectAppSonGoodsClassPtRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 查询PT端商品子分类列表
 *
 */

public class GoodsClassPresenter extends BasePresenter {
    private SelectAppSonGoodsClassPtContract.View2 view;
    private SelectAppSonGoodsClassPtContract.Model model;

    public GoodsClassPresenter(SelectAppSonGoodsClassPtContract.View2 view) {
        this.view = view;
        model = new SelectAppSonGoodsClassPtRequest();
    }

    /**
     * goodsClassId is final so the callback can capture it and hand it back with the bean, letting
     * the view match a late response to the category it asked for.
     */
    public void selectGoodsClass(RequestBody body, final String goodsClassId) {
        addSubscription(model.request(body, new RequestCallback<SelectAppSonGoodsClassPtBean>() {
            @Override
            public void onSuccess(SelectAppSonGoodsClassPtBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess(bean, goodsClassId);
                } else {
                    view.onFailure(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onFailure(msg);
            }
        }));
    }
}
