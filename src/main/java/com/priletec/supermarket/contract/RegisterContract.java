package com.priletec.supermarket.contract;

import android.content.Context;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.RegisterBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * The two Model methods return different beans, routed to onBaseSuccess and onSuccess
 * respectively.
 */
public class RegisterContract {
    public interface Model{
        k request(ad body, RequestCallBack<BaseBean> callBack);
        /**
         * The only method that also takes a Context; request does not.
         */
        k requestWithContext(Context mContext,ad body, RequestCallBack<RegisterBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, RegisterBean bean);
        void onBaseSuccess(BaseBean bean);
        void onError(String msg);
    }
}
