/*
 * Runs two searches through one SearchRequest model: searchClassify fetches matching categories
 * via requestClassify, and search fetches matching results via request. Each sends a 200 response
 * to its own success method, onClassifySuccess or onSuccess, while errors from both share
 * view.onError. The two requests are independent, so the view may receive their responses in
 * either order.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.priletec.supermarket.bean.SearchClassifyResultBean;
import com.priletec.supermarket.bean.SearchResultBean;
import com.priletec.supermarket.contract.SearchResultContract;
import com.priletec.supermarket.model.SearchRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class SearchPresenter extends BasePresenter {

    private SearchResultContract.View2 view;
    private SearchResultContract.Model model;

    public SearchPresenter(SearchResultContract.View2 view) {
        this.view = view;
        model = new SearchRequest();
    }

    /**
     * 搜索分类
     */
    public void searchClassify(RequestBody body) {
        // A non-200 code hands the bean's msg to onError, the same method that search uses.
        addSubscription(model.requestClassify(body, new RequestCallback<SearchClassifyResultBean>() {

            @Override
            public void onSuccess(SearchClassifyResultBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onClassifySuccess(bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        }));
    }


    /**
     * 搜索结果
     */
    public void search(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<SearchResultBean>() {

            @Override
            public void onSuccess(SearchResultBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取成功", bean);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                // Only search logs its transport failures; searchClassify reports them to the view
                // without logging.
                Log.e("失败", "" + msg);
            }
        }));
    }
}
