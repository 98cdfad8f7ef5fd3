/*
 * Implements the profit-list model's loadBase by posting the body to the inherited service's
 * addFeedBack endpoint. The call runs on the io scheduler, its result or error is delivered on the
 * Android main thread, and retryWhen with RetryWithDelay(3, 3000) decides resubscription before an
 * error reaches the callback.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.ProfitListContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BaseRequest extends BaseRequest2 implements ProfitListContract.ProfitListModel {

    @Override
    public Subscription loadBase(RequestBody body, RequestCallback<BaseBean> callback) {
        return service.addFeedBack(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // A parsed error of Response403token posts a refreshToken event on RxBus
                        // and the callback sees only the retry-later text; every other error
                        // passes its parsed message through.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
