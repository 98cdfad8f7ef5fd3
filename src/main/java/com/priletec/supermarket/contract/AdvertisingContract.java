package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.IndexTenFuncBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The advertising spaces behind the home page's function entries, and the view that shows them.
 */
public class AdvertisingContract {

    public interface IndexFuncModel {

        /**
         * The reply arrives through the callback; keep the Subscription to cancel it.
         */
        Subscription loadIndexTenFunc(RequestBody body, RequestCallback<IndexTenFuncBean> callback);
    }

    public interface AdvertisingView {

        /**
         * Receives the whole bean, envelope included, so the view reads the payload itself.
         */
        void showData(IndexTenFuncBean bean);

        void showErrorMsg(String msg);
    }
}
