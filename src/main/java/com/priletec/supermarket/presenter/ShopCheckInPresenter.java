/*
 * Submits a shop check-in application: checkIn sends the body through a ShopCheckInModel and, on
 * status code 200, passes the ShopCheckInCommitBean to view.onSuccess. A non-200 code sends the
 * server's msg to view.onError, and a failed request sends the callback's msg there too and logs
 * it.
 */
package com.priletec.supermarket.presenter;

import android.content.Context;
import android.util.Log;

import com.priletec.supermarket.bean.ShopCheckInCommitBean;
import com.priletec.supermarket.contract.ShopCheckInCommitContract;
import com.priletec.supermarket.model.ShopCheckInModel;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class ShopCheckInPresenter extends BasePresenter {
    private ShopCheckInCommitContract.View2 view;
    private ShopCheckInCommitContract.Model model;

    public ShopCheckInPresenter(ShopCheckInCommitContract.View2 view) {
        this.view = view;
        model = new ShopCheckInModel();
    }

    public void checkIn(Context context,RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<ShopCheckInCommitBean>() {
            @Override
            public void onSuccess(ShopCheckInCommitBean bean) {
                // Only 200 counts as success; on any other code the bean itself is not passed on.
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("成功", bean);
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
