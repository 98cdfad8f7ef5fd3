/*
 * Pairs the EwmPay request, which posts a RequestBody and yields an EwmPayBean, with the callback
 * that receives that bean tagged by method name or a failure text.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.EwmPayBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class EwmPayContract {

    public interface EwmPayApi {

        Subscription loadEwmPay(RequestBody body, RequestCallback<EwmPayBean> callback);
    }

    public interface EwmPayCallback {

        void onFailure(String result);

        void onEwmPayLoaded(String method, EwmPayBean ewmPayBean);
    }
}
