package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.WXLoginBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * The success callback takes only the bean, with no id string.
 */
public class WXLoginContract {
    public interface Model{
        k request(ad body, RequestCallBack<WXLoginBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(WXLoginBean bean);
        void onError(String msg);
    }
}
