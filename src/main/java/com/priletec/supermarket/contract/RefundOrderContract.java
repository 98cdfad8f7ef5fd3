package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.RefundOrderBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Failures arrive through onFailure here; this view has no onError.
 */
public class RefundOrderContract {
    public interface Model{
        k request(ad body, RequestCallBack<RefundOrderBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, RefundOrderBean bean);
        void onFailure(String msg);
    }
}
