package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectMyCommissionBean;
import com.priletec.supermarket.bean.SelectMyCommissionListBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Two requests, each with its own success callback; failures may come through either onError or
 * onFailure.
 */
public class SelectMyCommissionContract {
    public interface Model{
        k requestCommission(ad body, RequestCallBack<SelectMyCommissionBean> callBack);
        k requestCommissionList(ad body, RequestCallBack<SelectMyCommissionListBean> callBack);
    }

    public interface View2{
        void onCommissionSuccess(SelectMyCommissionBean bean);
        void onCommissionListSuccess(SelectMyCommissionListBean bean);
        /**
         * An implementing view must handle both this and onFailure.
         */
        void onError(String msg);
        void onFailure(String msg);
    }
}
