/*
 * Performs a QR-code payment through an EwmPayRequest model and reports to an EwmPayCallback view.
 * A reply with status code 200 reaches onEwmPayLoaded with a fixed message and the bean. Any other
 * code, and the callback's failure path, both end in onFailure with a single message.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.EwmPayBean;
import com.priletec.supermarket.contract.EwmPayContract;
import com.priletec.supermarket.model.EwmPayRequest;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class QrCodePayPresenter extends BasePresenter {
    private EwmPayContract.EwmPayApi model;
    private EwmPayContract.EwmPayCallback view;

    public QrCodePayPresenter(EwmPayContract.EwmPayCallback view){
        this.view=view;
        model=new EwmPayRequest();
    }

    public void payByQrCode(RequestBody body){
        addSubscription(model.loadEwmPay(body, new RequestCallback<EwmPayBean>() {
            @Override
            public void onSuccess(EwmPayBean qrCodeBean) {
                // Only the status code is checked here; the bean's other fields are left for the
                // view to read.
                if (qrCodeBean.getStatusCode()==200){
                    view.onEwmPayLoaded("扫码付成功",qrCodeBean);
                }else {
                    view.onFailure(qrCodeBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
            }
        }));
    }
}
