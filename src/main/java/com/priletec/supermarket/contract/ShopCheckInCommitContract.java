package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ShopCheckInCommitBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a check-in commit with callbacks for its ShopCheckInCommitBean result or an error message.
 */
public class ShopCheckInCommitContract {
    public interface Model{
        k request(ad body, RequestCallBack<ShopCheckInCommitBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, ShopCheckInCommitBean bean);
        void onError(String msg);
    }
}
