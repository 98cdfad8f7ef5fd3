package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ConfirmOrderBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Failures arrive through onFailure; there is no onError.
 */
public class ConfirmOrderContract {
    public interface Model{
        k request(ad body, RequestCallBack<ConfirmOrderBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, ConfirmOrderBean bean);
        void onFailure(String msg);
    }
}
