package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Failures arrive through onFailure; there is no onError.
 */
public class BaseNoticeContract {
    public interface Model{
        k request(ad body, RequestCallBack<BaseBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, BaseBean bean);
        void onFailure(String msg);
    }
}
