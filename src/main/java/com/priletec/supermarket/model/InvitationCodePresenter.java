/*
 * Requests an InvitationCodeBean from getPromoCode without a request body and passes it, or a
 * parsed error message, to the caller's RequestCallback. The call runs on the io scheduler, and
 * results arrive on the Android main thread after RetryWithDelay has had its chance to
 * resubscribe.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.InvitationCodeBean;
import com.priletec.supermarket.contract.InvitationCodeContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import rx.Subscription;
import rx.functions.Action1;

public class InvitationCodePresenter extends BaseRequest2 implements InvitationCodeContract.InvitationCodeModel {
    @Override
    public Subscription loadInvitationCode(final RequestCallback<InvitationCodeBean> callback) {
        // This class declares no constructor, so BaseRequest2's no-argument constructor runs;
        // service comes from that superclass.
        return service.getPromoCode()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<InvitationCodeBean>() {
                    @Override
                    public void call(InvitationCodeBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A "Response403token" result gets the fixed try-later text plus a
                        // "refreshToken" RxBus event; other errors pass on as parsed.
                        if ("Response403token".equals(ErrorMessageParser.parse(throwable))) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else {
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                        }
                    }
                });
    }
}
