/*
 * Loads the invitees list from the inherited service's getInviteesList, the only request shown
 * here that takes no RequestBody. The call runs on the io scheduler, results arrive on the Android
 * main thread, and errors pass through retryWhen with RetryWithDelay(3, 3000) first.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.InviteesListBean;
import com.priletec.supermarket.contract.InviteesContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InviteesRequest extends BaseRequest2 implements InviteesContract.InviteesApi {

    @Override
    public Subscription loadInvitees(RequestCallback<InviteesListBean> callback) {
        // With no body, each resubscription from retryWhen repeats the same parameterless request.
        return service.getInviteesList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<InviteesListBean>() {
                    @Override
                    public void call(InviteesListBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // A parsed Response403token error posts a refreshToken event and reports
                        // the retry-later message instead; other errors carry their parsed text.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
