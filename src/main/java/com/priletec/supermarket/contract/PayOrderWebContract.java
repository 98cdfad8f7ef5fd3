package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.PayOrderWebBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Offers both onError and onFailure, so an implementing view must handle both failure paths.
 */
public class PayOrderWebContract {
    public interface Model{
        k request(ad body, RequestCallBack<PayOrderWebBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, PayOrderWebBean bean);
        void onError(String msg);
        void onFailure(String msg);
    }
}
