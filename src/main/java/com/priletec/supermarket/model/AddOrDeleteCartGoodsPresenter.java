/*
 * Sends the caller's RequestBody to addOrSubtractCartGoods on the service inherited from
 * BaseRequest2 and reports the result through the caller's RequestCallback. The request runs on
 * the io scheduler, callbacks run on the Android main thread, and RetryWithDelay decides whether
 * to resubscribe before any error reaches the callback.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.AddOrDeleteCartGoodsBean;
import com.priletec.supermarket.contract.AddOrDeleteCartGoodsContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.functions.Action1;

public class AddOrDeleteCartGoodsPresenter extends BaseRequest2 implements AddOrDeleteCartGoodsContract.Model {
    @Override
    public Subscription request(RequestBody body, final RequestCallback<AddOrDeleteCartGoodsBean> callback) {
        return service.addOrSubtractCartGoods(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<AddOrDeleteCartGoodsBean>() {
                    @Override
                    public void call(AddOrDeleteCartGoodsBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // For the parsed text "Response403token", a "refreshToken" FirstEvent goes
                        // onto the shared RxBus and the callback gets a fixed try-later message.
                        // Any other error is parsed again and passed through.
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
