/*
 * Submits a circle-master application through a CircleMasterCommitRequest model and reports to a
 * CircleMasterCommitContract.View2 view. An Android Context is passed along with the body. Unlike
 * the other presenters, success is read from the bean's isSuccess flag rather than from a status
 * code. Every outcome is also logged, including the whole bean on both success and rejection.
 */
package com.priletec.supermarket.presenter;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.CircleMasterCommitBean;
import com.priletec.supermarket.contract.CircleMasterCommitContract;
import com.priletec.supermarket.model.CircleMasterCommitRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CircleMasterPresenter2 extends BasePresenter {
    private CircleMasterCommitContract.Model model;
    private CircleMasterCommitContract.View2 view;

    public CircleMasterPresenter2(CircleMasterCommitContract.View2 view){
        this.view=view;
        model=new CircleMasterCommitRequest();
    }

    public void commitCircleMaster(Context context, RequestBody body){
        // The Context is forwarded to requestWithContext; this presenter keeps no field referring
        // to it.
        addSubscription(model.requestWithContext(context, body, new RequestCallback<CircleMasterCommitBean>() {
            @Override
            public void onSuccess(CircleMasterCommitBean circleMasterCommitBean) {
                if (circleMasterCommitBean.isSuccess()){
                    view.onSuccess("获取成功",circleMasterCommitBean);
                    // The empty Object array fills Logger.d's varargs parameter, so the message is
                    // logged with no format arguments.
                    Logger.d("获取成功"+circleMasterCommitBean.toString(), new Object[0]);
                }else {
                    view.onError(circleMasterCommitBean.getMsg());
                    Logger.d("未成功"+circleMasterCommitBean.toString(), new Object[0]);
                }
            }

            @Override
            public void onFailure(String s) {
                view.onError(s);
                Log.e("失败",""+s);
            }
        }));
    }
}
