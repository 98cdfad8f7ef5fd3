package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.HomeClassifyBean;

import dkmvp.callback.RequestCallback;
import rx.Subscription;

/**
 * The parent goods classes of the classify tab (a request without a body) and the view that shows
 * them.
 */
public class HomeClassifyContract {

    public interface HomeClassifyModel {

        /**
         * No body, so the caller passes no parameters.
         */
        Subscription loadHomeClassify(RequestCallback<HomeClassifyBean> callback);
    }

    public interface ClassifyView {

        void showSuccessMsg(String msg, HomeClassifyBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
