package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.QueryBankCardBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a bank card query with callbacks for its QueryBankCardBean result or an error message.
 */
public class QueryBankCardContract {
    public interface Model{
        k request(ad body, RequestCallBack<QueryBankCardBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, QueryBankCardBean bean);
        void onError(String msg);
    }
}
