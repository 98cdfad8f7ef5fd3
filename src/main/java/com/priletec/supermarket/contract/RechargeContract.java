package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.GetRechargePayListBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The list of the user's recharge records, and the screen that pages through it.
 */
public class RechargeContract {
    public interface RechargePayApi {
        /**
         * Each call loads one page of records, chosen by the body.
         */
        Subscription loadRechargePayList(RequestBody body, RequestCallback<GetRechargePayListBean> callback);
    }

    public interface RechargeRecordView {
        void onRechargeListLoaded(String message, GetRechargePayListBean bean);

        /**
         * Gets only a message, so the view must keep the rows it already shows.
         */
        void onRechargeListFailed(String message);
    }
}
