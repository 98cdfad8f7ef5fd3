/*
 * Pairs one request that loads trade records from a request body with a view that has one callback
 * for a loaded list and one for a failure message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.GetTradeRecordListBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The user's trade (balance detail) records, and the balance detail screen.
 */
public class TradeRecordContract {
    public interface TradeRecordApi {
        Subscription loadTradeRecords(RequestBody body, RequestCallback<GetTradeRecordListBean> callback);
    }

    public interface TradeRecordView {
        void onRecordsLoaded(String tradeType, GetTradeRecordListBean bean);

        void onLoadFailed(String errorMsg);
    }
}
