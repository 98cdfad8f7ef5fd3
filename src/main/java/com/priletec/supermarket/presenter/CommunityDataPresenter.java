/*
 * Fetches community data through CommunityDataRequest and forwards the CommunityDataBean or an
 * error text to the view through one callback.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.CommunityDataBean;
import com.priletec.supermarket.contract.CommunityPresenterContract.CommunityDataApi;
import com.priletec.supermarket.contract.CommunityPresenterContract.CommunityDataView;
import com.priletec.supermarket.model.CommunityDataRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CommunityDataPresenter extends BasePresenter {
    /**
     * Built by the constructor, so callers cannot supply a different model.
     */
    private CommunityDataApi model;
    private CommunityDataView view;

    public CommunityDataPresenter(CommunityDataView view) {
        this.view = view;
        model = new CommunityDataRequest();
    }

    public void loadCommunityData(RequestBody requestBody) {
        addSubscription(model.loadCommunityData(requestBody, new RequestCallback<CommunityDataBean>() {
            @Override
            public void onSuccess(CommunityDataBean response) {
                // On a non-200 status the view gets the fixed text 获取失败 rather than the server's
                // msg. A transport failure passes the callback's message through unchanged.
                if (response.getStatusCode() == 200) {
                    view.showSuccessMsg("获取成功", response);
                }else {
                    view.showErrorMsg("获取失败");
                }
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMsg(message);
            }
        }));
    }
}
