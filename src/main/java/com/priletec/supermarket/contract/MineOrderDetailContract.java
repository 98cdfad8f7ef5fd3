package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.MineOrderDetailBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The detail of one of the user's orders, and the order detail screen that shows it.
 */
public class MineOrderDetailContract {
    public interface MineOrderDetailModel {
        /**
         * Results arrive via the callback; the Subscription can cancel the request.
         */
        Subscription loadMineOrderDetail(RequestBody body, RequestCallback<MineOrderDetailBean> callback);
    }

    public interface MineOrderDetailView {
        /**
         * Success and hideLoading take a tag, while onFailure takes a message; keep the arguments
         * apart.
         */
        void onOrderDetailSuccess(String tag, MineOrderDetailBean bean);

        void onFailure(String msg);

        void hideLoading(String tag);
    }
}
