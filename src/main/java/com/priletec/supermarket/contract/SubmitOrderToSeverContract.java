package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SubmitOrderToSeverBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Failures arrive through onFailure; there is no onError.
 */
public class SubmitOrderToSeverContract {
    public interface Model{
        k request(ad body, RequestCallBack<SubmitOrderToSeverBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, SubmitOrderToSeverBean bean);
        void onFailure(String msg);
    }
}
