package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.NearByTradeAreaBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a nearby query with callbacks for its NearByTradeAreaBean result or an error message.
 */
public class NearByTradeAreaContract {
    public interface Model{
        k request(ad body, RequestCallBack<NearByTradeAreaBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, NearByTradeAreaBean bean);
        void onError(String msg);
    }
}
