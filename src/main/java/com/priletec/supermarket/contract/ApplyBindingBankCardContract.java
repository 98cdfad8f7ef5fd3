package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a card binding request with callbacks for its ApplyBindingBankCardBean result or an error
 * message.
 */
public class ApplyBindingBankCardContract {
    public interface Model{
        k request(ad body, RequestCallBack<ApplyBindingBankCardBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, ApplyBindingBankCardBean bean);
        void onError(String msg);
    }
}
