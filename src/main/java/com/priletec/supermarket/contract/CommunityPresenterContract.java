package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.CommunityDataBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * The community home page data request and the view that shows it.
 */
public class CommunityPresenterContract {

    public interface CommunityDataApi {

        /**
         * Results come through the callback; the returned Subscription only cancels.
         */
        Subscription loadCommunityData(RequestBody body, RequestCallback<CommunityDataBean> callback);
    }

    public interface CommunityDataView {

        void showSuccessMsg(String msg, CommunityDataBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
