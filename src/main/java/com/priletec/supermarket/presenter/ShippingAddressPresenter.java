/*
 * Adds and edits shipping addresses through one dual-request model, and each call registers its
 * subscription with the base presenter. Adding uses the model's request method and reports through
 * onSuccess. Editing uses requestSecond and reports through onSecondarySuccess, so the view can
 * tell the two apart. Both share onError3 for non-200 replies and failed requests, and both log
 * successes with Logger and failures with the platform log.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.DoubleActionAltContract;
import com.priletec.supermarket.contract.DoubleActionSecondContract;
import com.priletec.supermarket.model.BaseBeanDualRequest;

import dkmvp.callback.RequestCallback;
import dkmvp.base.BasePresenter;
import okhttp3.RequestBody;

public class ShippingAddressPresenter extends BasePresenter {
    private DoubleActionAltContract.View2 view;
    /**
     * The view and the model come from two related contracts; only request and requestSecond are
     * called on the model.
     */
    private DoubleActionSecondContract.Model service;


    public ShippingAddressPresenter(DoubleActionAltContract.View2 view) {
        this.view = view;
        service = new BaseBeanDualRequest();
    }

    /**
     * 新增收货地址
     */
    public void addShippingAddress(RequestBody requestBody) {
        addSubscription(service.request(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                    // The (Object) cast selects Logger.d's single-object overload instead of the
                    // format-string one.
                    Logger.d((Object) ("新增收货地址成功" + bean.toString()));
                } else {
                    view.onError3(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError3(msg);
                Log.e("onFaild", msg + "");
            }
        }));
    }

    /**
     * 修改收货地址
     */
    public void editShippingAddress(RequestBody requestBody) {
        // Editing goes through requestSecond on the same model, so the success callback must
        // differ from the add path.
        addSubscription(service.requestSecond(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSecondarySuccess("获取成功", bean);
                    Logger.d((Object) ("修改收货地址成功" + bean.toString()));
                } else {
                    view.onError3(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError3(msg);
                // Both paths log failures under the same tag, so only the view callback shows
                // which operation failed.
                Log.e("onFaild", msg + "");
            }
        }));

    }
}
