/*
 * Queries the available cash coupons and applies one, each through the CashCouponRequest model
 * built in the constructor, and reports to a SelectCashCouponContract.View2 view. Both methods
 * treat a status code of 200 in the reply as success and pass the reply's msg on otherwise. They
 * report errors on different view methods: a failed query goes to onError, while a failed use goes
 * to onFailure.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.SelectCashCouponBean;
import com.priletec.supermarket.contract.SelectCashCouponContract;
import com.priletec.supermarket.model.CashCouponRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 查询和使用代金券的Presenter
 */

public class CashCouponPresenter extends BasePresenter {
    private SelectCashCouponContract.Model model;
    private SelectCashCouponContract.View2 view;

    public CashCouponPresenter(SelectCashCouponContract.View2 view) {
        this.view = view;
        this.model = new CashCouponRequest();
    }

    /**
     * 查询代金券的信息
     */
    public void queryCashCoupons(RequestBody body){
        // Both a non-200 reply and the callback's failure path end in onError with a single
        // message string.
        addSubscription(model.requestCashCoupon(body, new RequestCallback<SelectCashCouponBean>() {
            @Override
            public void onSuccess(SelectCashCouponBean selectCashCouponBean) {
                if (selectCashCouponBean.getStatusCode()==200){
                    view.onCashCouponSuccess(selectCashCouponBean);
                }else{
                    view.onError(selectCashCouponBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
            }
        }));
    }

    /**
     * 使用代金券
     */
    public void useCashCoupon(RequestBody body){
        // Applying a coupon uses the model's generic request call. A 200 reply hands only the bare
        // BaseBean to onBaseSuccess, with no message.
        addSubscription(model.request(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onBaseSuccess(baseBean);
                }else{
                    view.onFailure(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
            }
        }));
    }
}
