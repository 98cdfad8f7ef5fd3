package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AlipayRechargeBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a recharge request with callbacks for its AlipayRechargeBean result or an error message.
 */
public class AlipayRechargeContract {
    public interface Model{
        k request(ad body, RequestCallBack<AlipayRechargeBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, AlipayRechargeBean bean);
        void onError(String msg);
    }
}
