package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a cart request with the view callbacks that receive its AddOrDeleteCartGoodsBean result or
 * an error message.
 */
public class AddOrDeleteCartGoodsContract {
    public interface Model{
        k request(ad body, RequestCallBack<AddOrDeleteCartGoodsBean> callBack);
    }

    public interface View2{
        /**
         * The bean type here must match the type the Model's RequestCallBack is declared with.
         */
        void onSuccess(String goodsSpecId, AddOrDeleteCartGoodsBean bean);
        void onError(String msg);
    }
}
