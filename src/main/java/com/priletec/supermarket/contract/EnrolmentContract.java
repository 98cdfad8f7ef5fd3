/*
 * Declares the enrolment contract: one API call returns a plain BaseBean, one loads trade areas
 * and one loads enrolment data, each posting a RequestBody and returning a Subscription. The
 * callback has a separate success method per result type plus a shared failure method.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.BecomeEnrolmentBean;
import com.priletec.supermarket.bean.SelectTradeArealdBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class EnrolmentContract {

    public interface EnrolmentApi {

        Subscription requestBase(RequestBody body, RequestCallback<BaseBean> callback);

        Subscription loadTradeAreas(RequestBody body, RequestCallback<SelectTradeArealdBean> callback);

        Subscription loadEnrolment(RequestBody body, RequestCallback<BecomeEnrolmentBean> callback);
    }

    /**
     * Each success method takes the method string alongside its bean, so a single implementer can
     * route results from all three calls.
     */
    public interface EnrolmentCallback {

        void onFailure(String result);

        void onBaseSuccess(String method, BaseBean baseBean);

        void onTradeAreaSuccess(String method, SelectTradeArealdBean tradeAreaIdBean);

        void onEnrolmentSuccess(String method, BecomeEnrolmentBean becomeEnrolmentBean);
    }
}
