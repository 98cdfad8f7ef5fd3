package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.PayOrderForWxBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a payment request with callbacks for its PayOrderForWxBean result or an error message.
 */
public class PayOrderForWxContract {
    public interface Model{
        k request(ad body, RequestCallBack<PayOrderForWxBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, PayOrderForWxBean bean);
        void onError(String msg);
    }
}
