package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.CommunityDataHotGoodsBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The community home page's hot goods request and the view that shows them.
 */
public class HotGoodsPresenterContract {

    public interface CommunityHotGoodsModel {

        /**
         * Results arrive through the callback; keep the Subscription to cancel the request.
         */
        Subscription loadHotGoods(RequestBody body, RequestCallback<CommunityDataHotGoodsBean> callback);
    }

    public interface CommunityHotGoodsView {

        void showSuccessMsg(String msg, CommunityDataHotGoodsBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
