package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.PayOrderForAliBean;
import com.priletec.supermarket.bean.PayOrderForWxBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Paying an order (WeChat and balance share one call, Alipay has its own), and the pay screen.
 * A rejected Alipay reply goes to onFailed; transport failures go to onError.
 */
public class PayOrderContract {
    public interface PayOrderModel {
        /**
         * WeChat and balance payments share this call and both reply with PayOrderForWxBean.
         */
        Subscription loadPayOrderForWx(RequestBody body, RequestCallback<PayOrderForWxBean> callback);

        /**
         * Alipay replies with its own bean type, so it has a separate success callback.
         */
        Subscription loadPayOrderForAli(RequestBody body, RequestCallback<PayOrderForAliBean> callback);
    }

    public interface PayOrderView {
        void onPayOrderSuccess(String url, PayOrderForWxBean bean);

        void onAliPaySuccess(String url, PayOrderForAliBean bean);

        /**
         * Separate from onError; a view must handle both.
         */
        void onFailed(String msg);

        void onError(String msg);
    }
}
