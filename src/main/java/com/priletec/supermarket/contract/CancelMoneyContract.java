package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.CancelMoneyBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a request with callbacks for its CancelMoneyBean result or an error message.
 */
public class CancelMoneyContract {
    public interface Model{
        k request(ad body, RequestCallBack<CancelMoneyBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, CancelMoneyBean bean);
        void onError(String msg);
    }
}
