/*
 * Pairs a Model that sends a RequestBody and returns an rx Subscription with a View2 whose
 * onSuccess takes only the ChooseCommunityBean, with no String, or an error message.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.ChooseCommunityBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class ChooseCommunityContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<ChooseCommunityBean> callBack);
    }

    public interface View2{
        void onSuccess(ChooseCommunityBean bean);
        void onError(String msg);
    }
}
