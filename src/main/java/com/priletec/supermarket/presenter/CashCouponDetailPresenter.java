/*
 * Fetches the details of one cash coupon through a CashCouponApi model and hands the resulting
 * bean to a CashCouponCallback view. The reply's status code decides the route: 200 calls
 * onCashCouponLoaded with the whole bean. Anything else passes the reply's msg to onFailure, which
 * the callback's failure path also uses.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.SelectCashCouponDetailBean;
import com.priletec.supermarket.contract.CashCouponContract;
import com.priletec.supermarket.model.CashCouponApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CashCouponDetailPresenter extends BasePresenter {
    private CashCouponContract.CashCouponApi model;
    private CashCouponContract.CashCouponCallback view;

    public CashCouponDetailPresenter(CashCouponContract.CashCouponCallback view){
        this.view=view;
        model=new CashCouponApi();
    }

    public void loadCashCouponDetail(RequestBody body){
        addSubscription(model.loadCashCouponDetail(body, new RequestCallback<SelectCashCouponDetailBean>() {
            @Override
            public void onSuccess(SelectCashCouponDetailBean selectCashCouponDetailBean) {
                if (selectCashCouponDetailBean.getStatusCode()==200){
                    // No message string accompanies the bean here, unlike the success calls in
                    // most of the other presenters.
                    view.onCashCouponLoaded(selectCashCouponDetailBean);
                }else {
                    view.onFailure(selectCashCouponDetailBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
            }
        }));
    }
}
