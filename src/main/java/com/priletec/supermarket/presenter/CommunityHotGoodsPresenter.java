/*
 * Loads hot goods data through HotGoodsRequest and shows the resulting CommunityDataHotGoodsBean
 * or an error text in the view. The request model is fixed in the constructor.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.CommunityDataHotGoodsBean;
import com.priletec.supermarket.contract.HotGoodsPresenterContract.CommunityHotGoodsModel;
import com.priletec.supermarket.contract.HotGoodsPresenterContract.CommunityHotGoodsView;
import com.priletec.supermarket.model.HotGoodsRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CommunityHotGoodsPresenter extends BasePresenter {
    private CommunityHotGoodsModel model;
    private CommunityHotGoodsView view;

    public CommunityHotGoodsPresenter(CommunityHotGoodsView view) {
        this.view = view;
        model = new HotGoodsRequest();
    }

    /**
     * The caller builds the request body, and the subscription returned by the model is registered
     * through the inherited addSubscription.
     */
    public void loadHotGoods(RequestBody requestBody) {
        addSubscription(model.loadHotGoods(requestBody, new RequestCallback<CommunityDataHotGoodsBean>() {
            @Override
            public void onSuccess(CommunityDataHotGoodsBean response) {
                // Only status 200 shows data. Other codes show the fixed text 获取失败 and discard the
                // server's msg, while onFailure forwards whatever message the callback supplies.
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("获取成功", response);
                }else {
                    view.showErrorMsg("获取失败");
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
            }
        }));
    }
}
