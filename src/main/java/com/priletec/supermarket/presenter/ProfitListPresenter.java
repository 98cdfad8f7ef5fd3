/*
 * Loads the expected profit list through the generic BaseRequest model and reports the outcome to
 * the profit list view. The model is created in the constructor.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.ProfitListContract.ProfitListModel;
import com.priletec.supermarket.contract.ProfitListContract.ProfitListView;
import com.priletec.supermarket.model.BaseRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class ProfitListPresenter extends BasePresenter {
    private ProfitListModel model;
    private ProfitListView view;

    public ProfitListPresenter(ProfitListView view) {
        this.view = view;
        model = new BaseRequest();
    }

    public void loadExpectedProfit(RequestBody requestBody) {
        // The model call is loadBase, and the response is a plain BaseBean. Status 200 goes to
        // onFeedbackSuccess with a fixed text; anything else goes to onError with the server's
        // msg.
        addSubscription(model.loadBase(requestBody, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response.getStatusCode() == 200) {
                    view.onFeedbackSuccess("获取预期收益列表成功", response);
                }else {
                    view.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
                // A null message is logged as the text null because of the appended empty string,
                // while onError still receives the null itself.
                Log.e("获取预期收益列表失败", message + "");
            }
        }));
    }
}
