/*
 * Loads the details of one order and reports them to the view. A 200 status sends a fixed success
 * message and the bean to onOrderDetailSuccess. Other codes and transport failures both go to
 * view.onFailure, so this view has a single entry point for errors. Each outcome is logged.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.MineOrderDetailBean;
import com.priletec.supermarket.contract.MineOrderDetailContract.MineOrderDetailModel;
import com.priletec.supermarket.contract.MineOrderDetailContract.MineOrderDetailView;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class MineOrderDetailPresenter extends BasePresenter {
    private MineOrderDetailView view;
    private MineOrderDetailModel model;

    public MineOrderDetailPresenter(MineOrderDetailView view) {
        this.view = view;
        // The model is named with its full package because its class has the same simple name as
        // this presenter.
        model = new com.priletec.supermarket.model.MineOrderDetailPresenter();
    }

    public void loadOrderDetail(RequestBody body) {
        addSubscription(model.loadMineOrderDetail(body, new RequestCallback<MineOrderDetailBean>() {

            @Override
            public void onSuccess(MineOrderDetailBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onOrderDetailSuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onFailure(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String error) {
                view.onFailure(error);
                Log.e("失败", error + "");
            }
        }));
    }

}
