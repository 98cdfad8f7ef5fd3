/*
 * Posts the given body to queryBankCard and hands the resulting QueryBankCardBean to the callback,
 * with results arriving through the Android main thread. Failures go through RetryWithDelay and
 * then ErrorMessageParser. A Response403token result also triggers a refreshToken event.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.contract.QueryBankCardContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.callback.RequestCallback;
import dkmvp.net.ErrorMessageParser;
import dkmvp.net.RetryWithDelay;

public class BankCardQueryModel extends BaseRequest2 implements QueryBankCardContract.Model {
    @Override
    public rx.Subscription request(okhttp3.RequestBody requestBody, final RequestCallback<QueryBankCardBean> callback) {

        return service
                .queryBankCard(requestBody)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay( 3, 3000))
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        handleSuccess((QueryBankCardBean) object);
                    }

                    public void handleSuccess(QueryBankCardBean bean) {
                        callback.onSuccess(bean);
                    }

                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable object) {
                        handleError((Throwable) object);
                    }

                    // handleError is the only route to onFailure. No onCompleted action is given,
                    // so completion after a success triggers nothing more.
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
