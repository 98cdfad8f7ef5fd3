/*
 * Loads balance detail trade records through TradeRecordListRequest and reports them to the trade
 * record view through onRecordsLoaded or onLoadFailed.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.GetTradeRecordListBean;
import com.priletec.supermarket.contract.TradeRecordContract;
import com.priletec.supermarket.model.TradeRecordListRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class TradeRecordPresenter extends BasePresenter {
    private TradeRecordContract.TradeRecordApi model;
    private TradeRecordContract.TradeRecordView view;

    public TradeRecordPresenter(TradeRecordContract.TradeRecordView view) {
        this.view = view;
        model = new TradeRecordListRequest();
    }

    /**
     * The caller supplies the request body, and the returned subscription is registered through
     * addSubscription.
     */
    public void loadTradeRecords(RequestBody requestBody) {
        addSubscription(model.loadTradeRecords(requestBody, new RequestCallback<GetTradeRecordListBean>() {
            @Override
            public void onSuccess(GetTradeRecordListBean response) {
                // Status 200 passes a fixed text and the bean. A non-200 status sends the server's
                // msg and a transport failure sends the callback message, both to onLoadFailed.
                if (response.getStatusCode() == 200) {
                    view.onRecordsLoaded("获取余额明细成功", response);
                }else {
                    view.onLoadFailed(response.getMsg());
                }
            }

            @Override
            public void onFailure(String message) {
                view.onLoadFailed(message);
                Log.e("获取余额明细onFaild", message + "");
            }
        }));
    }
}
