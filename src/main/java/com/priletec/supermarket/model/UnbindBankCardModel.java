/*
 * Sends the given body to unbindBankCard and hands the UnbindBankCardBean to a RequestCallback
 * through the Android main thread, with the call on an io thread. Errors are parsed by
 * ErrorMessageParser, and the Response403token marker also posts a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.UnbindBankCardBean;
import com.priletec.supermarket.contract.UnbindBankCardContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class UnbindBankCardModel extends BaseRequest2 implements UnbindBankCardContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, final RequestCallback<UnbindBankCardBean> callback) {

        // The request goes out when this method subscribes, and it is cancelled through the
        // returned Subscription.
        return service
                .unbindBankCard(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 1, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((UnbindBankCardBean) object);
                    }

                    public void handleSuccess(UnbindBankCardBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object object) {
                        handleError((Throwable) object);
                    }

                    // The marker case posts FirstEvent refreshToken and reports the fixed
                    // retry-later message. Any other parsed text reaches onFailure unchanged.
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
