package com.priletec.supermarket.contract;

import android.content.Context;

import com.priletec.supermarket.bean.CircleMasterCommitBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * The only Model method requires a Context alongside the body.
 */
public class CircleMasterCommitContract {
    public interface Model{
        k requestWithContext(Context mContext,ad body, RequestCallBack<CircleMasterCommitBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, CircleMasterCommitBean bean);
        void onError(String msg);
    }
}
