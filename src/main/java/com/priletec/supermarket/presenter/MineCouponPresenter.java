/*
 * Loads the user's coupon list from a request body, reports it to the view and logs every outcome.
 * A status code of 200 sends a fixed success message and the bean to view.onSuccess; any other
 * code sends the reply's msg to view.onError.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.MineCouponBean;
import com.priletec.supermarket.contract.CouponContract.CouponView;
import com.priletec.supermarket.contract.CouponContract.MineCouponModel;
import com.priletec.supermarket.model.MineCouponRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class MineCouponPresenter extends BasePresenter {
    private CouponView view;
    private MineCouponModel model;

    public MineCouponPresenter(CouponView view) {
        this.view = view;
        model = new MineCouponRequest();
    }

    public void loadCoupons(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<MineCouponBean>() {

            @Override
            public void onSuccess(MineCouponBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                    com.orhanobut.logger.Logger.d("获取成功" + bean.toString(), new Object[0]);
                } else {
                    view.onError(bean.getMsg());
                    com.orhanobut.logger.Logger.d("未成功" + bean.toString(), new Object[0]);

                }

            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
                // Appending an empty string turns a null error into the text "null", so Log.e
                // always receives a non-null message.
                Log.e("失败", error + "");
            }
        }));
    }
}
