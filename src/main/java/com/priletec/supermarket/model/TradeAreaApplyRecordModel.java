/*
 * Posts the given body to selectTradeAreaApplyRecord and hands the SelectTradeAreaApplyRecordBean
 * to a RequestCallback. The call runs on an io thread, results come through the Android main
 * thread, and failures are first offered to RetryWithDelay. Errors are then parsed, and the
 * Response403token marker also triggers a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;
import com.priletec.supermarket.contract.SelectTradeAreaApplyRecordContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class TradeAreaApplyRecordModel extends BaseRequest2 implements SelectTradeAreaApplyRecordContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, final RequestCallback<SelectTradeAreaApplyRecordBean> callback) {

        // Subscribing inside this method starts the request, and the Subscription returned is what
        // the caller unsubscribes to stop it.
        return service
                .selectTradeAreaApplyRecord(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((SelectTradeAreaApplyRecordBean) object);
                    }

                    public void handleSuccess(SelectTradeAreaApplyRecordBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // Only the exact Response403token text leads to the RxBus post and the fixed
                    // retry-later message. Every other parsed message goes to onFailure as is.
                    public void handleError(Throwable e) {
                        String errMsg = ErrorMessageParser.parse(e);
                        if ("Response403token".equals(errMsg)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(errMsg);
                        }
                    }

                });
    }
}
