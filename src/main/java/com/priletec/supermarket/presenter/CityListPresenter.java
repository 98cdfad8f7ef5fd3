/*
 * Loads the list of opened cities: selectAllCity sends the body through a SelectAllCityRequest
 * model and forwards the parsed SelectAllCityBean to the view on status code 200. Other codes and
 * network failures both reach view.onError, and each is also logged, so the log shows which path
 * ran.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.SelectAllCityBean;
import com.priletec.supermarket.contract.SelectAllCityContract;
import com.priletec.supermarket.model.SelectAllCityRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

/**
 * 查询开通的城市列表
 */

public class CityListPresenter extends BasePresenter {
    private SelectAllCityContract.View2 view;
    private SelectAllCityContract.Model model;

    public CityListPresenter(SelectAllCityContract.View2 view) {
        this.view = view;
        model = new SelectAllCityRequest();
    }

    public void selectAllCity(RequestBody body) {
        addSubscription(model.request(body, new RequestCallback<SelectAllCityBean>() {
            @Override
            public void onSuccess(SelectAllCityBean bean) {
                if (bean.getStatusCode() == 200) {
                    view.onSuccess("获取城市列表成功", bean);
                } else {
                    view.onError(bean.getMsg());
                    // Logs the whole bean via toString, so fields besides msg appear in the debug
                    // output.
                    Logger.d("未成功" + bean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
                Log.e("失败", "" + msg);
            }
        }));
    }
}
