/*
 * Declares the delivery address contract: three API calls list, add and remove addresses, each
 * taking a RequestBody and returning a Subscription. The callback side receives the address list,
 * a plain BaseBean result or a failure text, and the method string tags which request a result
 * belongs to.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.DeliveryAddressBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class DeliveryAddressContract {

    public interface DeliveryAddressApi {

        Subscription loadAddresses(RequestBody body, RequestCallback<DeliveryAddressBean> callback);

        Subscription addAddress(RequestBody body, RequestCallback<BaseBean> callback);

        Subscription removeAddress(RequestBody body, RequestCallback<BaseBean> callback);
    }

    public interface DeliveryAddressCallback {

        void onFailure(String result);

        void onAddressLoaded(String method, DeliveryAddressBean quizBean);

        void onSuccess(String method, BaseBean base);


        /**
         * Delivers a BaseBean result together with whether the address is the default and the
         * address entry it concerns.
         */
        void onSuccessWithData(String method, BaseBean addressListBean,
                               boolean isDefaultAddress, DeliveryAddressBean.DataBean dataBean);
    }
}
