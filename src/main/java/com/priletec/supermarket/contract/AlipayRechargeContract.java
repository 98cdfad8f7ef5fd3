/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 that gets an
 * AlipayRechargeBean and a String on success, or a message through onError7.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.AlipayRechargeBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class AlipayRechargeContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<AlipayRechargeBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, AlipayRechargeBean bean);
        void onError7(String msg);
    }
}
