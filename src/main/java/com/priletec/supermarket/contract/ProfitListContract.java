package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Despite its name, this carries the feedback submission of the survey feedback screen.
 */
public class ProfitListContract {
    public interface ProfitListModel {
        /**
         * Replies with only the envelope, so success or failure is told by its status alone.
         */
        Subscription loadBase(RequestBody body, RequestCallback<BaseBean> callback);
    }

    public interface ProfitListView {
        void onFeedbackSuccess(String msg, BaseBean data);

        /**
         * Gets only the error text.
         */
        void onError(String error);
    }
}
