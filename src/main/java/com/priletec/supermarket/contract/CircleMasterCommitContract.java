/*
 * Pairs a Model whose only request takes an Android Context along with the RequestBody with a
 * View2 that gets a CircleMasterCommitBean and a String, or an error message.
 */
package com.priletec.supermarket.contract;

import android.content.Context;

import com.priletec.supermarket.bean.CircleMasterCommitBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class CircleMasterCommitContract {
    public interface Model{
        Subscription requestWithContext(Context mContext,RequestBody body, RequestCallback<CircleMasterCommitBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, CircleMasterCommitBean bean);
        void onError(String msg);
    }
}
