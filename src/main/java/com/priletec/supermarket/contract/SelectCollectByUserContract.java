/*
 * Declares a Model with five requests, each returning an rx Subscription. Two of them return their
 * own bean types, and three return a BaseBean. In View2, only the collect and my-goods callbacks
 * carry a bean.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.MyCollectGoodsBean;
import com.priletec.supermarket.bean.SelectCollectByUserBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SelectCollectByUserContract {
    public interface Model{
        Subscription requestCollect(RequestBody body, RequestCallback<SelectCollectByUserBean> callBack);
        Subscription requestRemove(RequestBody body, RequestCallback<BaseBean> callBack);
        Subscription requestMyGoods(RequestBody body, RequestCallback<MyCollectGoodsBean> callBack);
        Subscription requestClear(RequestBody body, RequestCallback<BaseBean> callBack);
        Subscription requestDelete(RequestBody body, RequestCallback<BaseBean> callBack);
    }

    public interface View2{
        void onCollectSuccess(String goodsSpecId, SelectCollectByUserBean bean);
        void onMyGoodsSuccess(String goodsSpecId, MyCollectGoodsBean bean);
        /**
         * The remove, clear and delete callbacks take only the String, not the BaseBean that their
         * Model requests return, so a View2 here never sees that bean's contents.
         */
        void onRemoveResult(String goodsSpecId);
        void onClearResult(String goodsSpecId);
        void onDeleteResult(String goodsSpecId);
        void onError(String msg);
    }
}
