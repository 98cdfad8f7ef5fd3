package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.bean.SearchResultBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Two requests with different beans; onClassifySuccess takes no id string, unlike onSuccess.
 */
public class SearchResultContract {
    public interface Model{
        k request(ad body, RequestCallBack<SearchResultBean> callBack);
        k requestClassify(ad body, RequestCallBack<SearchClassifyResultBean> callBack);
    }

    public interface View2{
        void onSuccess(String goodsSpecId, SearchResultBean bean);
        void onClassifySuccess(SearchClassifyResultBean bean);
        /**
         * Shared by both requests, so it cannot tell which one failed.
         */
        void onError(String msg);
    }
}
