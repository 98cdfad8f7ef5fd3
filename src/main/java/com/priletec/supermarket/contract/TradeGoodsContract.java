package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryGoodsInTradeBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The goods inside a trade area, and the goods list that shows them.
 */
public class TradeGoodsContract {
    public interface TradeGoodsModel {
        /**
         * The body picks the trade area; results arrive via the callback.
         */
        Subscription getData(RequestBody body, RequestCallback<QueryGoodsInTradeBean> callback);
    }

    public interface TradeGoodsView {
        void onGoodsListSuccess(String tag, QueryGoodsInTradeBean bean);

        /**
         * Gets only a tag on failure, no message, so the view must supply its own text.
         */
        void onGoodsListFailure(String tag);
    }
}
