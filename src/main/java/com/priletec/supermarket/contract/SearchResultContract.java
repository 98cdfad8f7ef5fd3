/*
 * Declares a Model with two requests, each returning an rx Subscription: one answered with a
 * SearchResultBean and one with a SearchClassifyResultBean. View2 has a callback for each and a
 * shared onError.
 */
package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.bean.SearchResultBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

public class SearchResultContract {
    public interface Model{
        Subscription request(RequestBody body, RequestCallback<SearchResultBean> callBack);
        Subscription requestClassify(RequestBody body, RequestCallback<SearchClassifyResultBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SearchResultBean bean);
        /**
         * Unlike onSuccess, this callback carries only the bean and no String.
         */
        void onClassifySuccess(SearchClassifyResultBean bean);
        void onError(String msg);
    }
}
