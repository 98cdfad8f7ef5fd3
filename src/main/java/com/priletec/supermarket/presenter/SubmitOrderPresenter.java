/*
 * Submits an order body through SubmitOrderRequest and passes the SubmitOrderBean or an error text
 * to the order view.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.SubmitOrderBean;
import com.priletec.supermarket.contract.GenerateOrderContract;
import com.priletec.supermarket.model.SubmitOrderRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class SubmitOrderPresenter extends BasePresenter {
    /**
     * Created in the constructor, this is the only source of requests for this presenter.
     */
    private GenerateOrderContract.SubmitOrderApi model;
    private GenerateOrderContract.SubmitOrderView view;

    public SubmitOrderPresenter(GenerateOrderContract.SubmitOrderView view) {
        this.view = view;
        model = new SubmitOrderRequest();
    }

    public void submitOrder(RequestBody requestBody) {
        addSubscription(model.submitOrder(requestBody, new RequestCallback<SubmitOrderBean>() {
            @Override
            public void onSuccess(SubmitOrderBean response) {
                if (response.getStatusCode() == 200) {
                    // The success callback receives an empty string as its message; the bean
                    // carries the result.
                    view.onSuccess("", response);
                }else {
                    // Non-200 statuses pass the server's msg and transport failures pass the
                    // callback message, both to onError.
                    view.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
                Log.e("", message + "");
            }
        }));
    }
}
