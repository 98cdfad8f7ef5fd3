/*
 * Drives an enrolment flow for a trade area: sending a verification code, listing trade areas and
 * submitting the enrolment. All three go through one EnrolmentApi model and one EnrolmentCallback
 * view. Each method wraps a single model call, treats a status code of 200 in the reply as success
 * and hands the bean to its own view method. Every rejection or failed call ends in the shared
 * onFailure. Nothing in the presenter enforces an order among the three calls; each takes a ready
 * request body.
 */
package com.priletec.supermarket.presenter;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.bean.BecomeEnrolmentBean;
import com.priletec.supermarket.bean.SelectTradeArealdBean;
import com.priletec.supermarket.contract.EnrolmentContract;
import com.priletec.supermarket.model.EnrolmentApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class TradeAreaPresenter extends BasePresenter {
    private EnrolmentContract.EnrolmentCallback view;
    private EnrolmentContract.EnrolmentApi model;

    public TradeAreaPresenter(EnrolmentContract.EnrolmentCallback view){
        this.view=view;
        model=new EnrolmentApi();
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(RequestBody body){
        // The reply is a plain BaseBean. On 200 it reaches onBaseSuccess with a fixed message and
        // is then logged.
        addSubscription(model.requestBase(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean addressBaseBean) {
                if (addressBaseBean.getStatusCode()==200){
                    view.onBaseSuccess("验证码发送成功",addressBaseBean);
                    Logger.d("验证码发送成功"+addressBaseBean.toString());
                }else {
                    view.onFailure(addressBaseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
                Log.e("onFaild",""+s);

            }
        }));
    }

    /**
     * 获取商圈列表
     */
    public void selectTradeArea(RequestBody body){
        // A 200 reply passes the whole SelectTradeArealdBean to onTradeAreaSuccess and logs it.
        // Other codes send its msg to onFailure.
        addSubscription(model.loadTradeAreas(body, new RequestCallback<SelectTradeArealdBean>() {
            @Override
            public void onSuccess(SelectTradeArealdBean selectTradeArealdBean) {
                if (selectTradeArealdBean.getStatusCode()==200){
                    view.onTradeAreaSuccess("获取商圈列表成功",selectTradeArealdBean);
                    Logger.d("获取商圈列表成功"+selectTradeArealdBean.toString());
                }else {
                    view.onFailure(selectTradeArealdBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
                Log.e("onFaild",""+s);

            }
        }));
    }

    /**
     * 提交报名
     */
    public void becomeEnrolment(RequestBody body){
        // Submitting enrolment returns a BecomeEnrolmentBean. A 200 reply reaches
        // onEnrolmentSuccess, and other codes send the reply's msg to onFailure.
        addSubscription(model.loadEnrolment(body, new RequestCallback<BecomeEnrolmentBean>() {
            @Override
            public void onSuccess(BecomeEnrolmentBean becomeEnrolmentBillBean) {
                if (becomeEnrolmentBillBean.getStatusCode()==200){
                    view.onEnrolmentSuccess("提交成功",becomeEnrolmentBillBean);
                    Logger.d("提交成功"+becomeEnrolmentBillBean.toString());
                }else {
                    view.onFailure(becomeEnrolmentBillBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
                // ""+s logs "null" rather than passing a null message to Log.e.
                Log.e("onFaild",""+s);
            }
        }));
    }

}
