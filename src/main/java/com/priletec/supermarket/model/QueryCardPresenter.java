/*
 * Sends a card number string to validateCardInfo on service2, a field this class inherits from
 * BaseRequest2. It returns the QueryCardBean or a parsed error through the RequestCallback, with
 * the call on the io scheduler and callbacks on the Android main thread.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.QueryCardBean;
import com.priletec.supermarket.contract.BankCardContract;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import rx.Subscription;
import rx.functions.Action1;

public class QueryCardPresenter extends BaseRequest2 implements BankCardContract.BankCardModel {

    /**
     * The int goes straight to BaseRequest2's constructor; there is no no-argument constructor
     * here, so callers must supply it.
     */
    public QueryCardPresenter(int i) {
        super(i);
    }

    @Override
    public Subscription queryCard(String cardNoBody, final RequestCallback<QueryCardBean> callback) {
        return service2.validateCardInfo(cardNoBody, true)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<QueryCardBean>() {
                    @Override
                    public void call(QueryCardBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    // There is no marker check: every error, "Response403token" included, goes
                    // through as parsed, with no RxBus event.
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
