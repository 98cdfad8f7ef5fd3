package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ApplyBindingBankCardBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Same shape and bean as ApplyBindingBankCardContract.
 */
public class ApplyBindingBankCardSecondContract {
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
