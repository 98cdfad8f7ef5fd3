/*
 * Posts the given body to selectTakeCash and delivers the SelectTackCashByPageInfoBean to a
 * RequestCallback. The network work is on an io thread, and results reach the callback through the
 * Android main thread. Errors go through RetryWithDelay, then ErrorMessageParser, and a
 * Response403token result also posts a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.SelectTackCashByPageInfoBean;
import com.priletec.supermarket.contract.SelectTackCashByPageInfoContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class CashWithdrawRecordModel extends BaseRequest2 implements SelectTackCashByPageInfoContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, final RequestCallback<SelectTackCashByPageInfoBean> callback) {

        // Nothing is fetched until subscribe runs, which happens inside this call. Unsubscribing
        // the returned Subscription stops further callbacks.
        return service
                .selectTakeCash(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cast relies on selectTakeCash emitting
                        // SelectTackCashByPageInfoBean.
                        handleSuccess((SelectTackCashByPageInfoBean) object);
                    }

                    public void handleSuccess(SelectTackCashByPageInfoBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable object) {
                        handleError((Throwable) object);
                    }

                    // Any parsed text other than Response403token reaches onFailure unchanged and
                    // posts no event. Only the marker is swapped for the fixed retry-later
                    // message.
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
