package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.BaseBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Both requests carry BaseBean; only which success callback fires tells them apart.
 */
public class DoubleActionSecondContract {
    public interface Model{
        k request(ad body, RequestCallBack<BaseBean> callBack);
        k requestSecond(ad body, RequestCallBack<BaseBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, BaseBean bean);
        /**
         * Both success paths share onError for failures.
         */
        void onSecondarySuccess(String goodsSpecId, BaseBean bean);
        void onError(String msg);
    }
}
