/*
 * Requests a single upload token from the inherited service's getUploadToken and returns an
 * UpLoadImgBean to the callback. The call runs on the io scheduler, its outcome is delivered on
 * the Android main thread, and retryWhen with RetryWithDelay(3, 3000) comes before the error
 * branch.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.UpLoadImgBean;
import com.priletec.supermarket.contract.UploadImgContract;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadImgRequest extends BaseRequest2 implements UploadImgContract.UploadImgApi {

    @Override
    public Subscription uploadImg(RequestBody body, RequestCallback<UpLoadImgBean> callback) {
        return service.getUploadToken(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<UpLoadImgBean>() {
                    @Override
                    public void call(UpLoadImgBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String errorInfo = ErrorMessageParser.parse(throwable);
                        // A parsed Response403token error posts a refreshToken FirstEvent and
                        // gives the caller the retry-later message; other errors go to onFailure
                        // with their parsed text.
                        if ("Response403token".equals(errorInfo)) {
                            RxBus.getDefault().post(new FirstEvent("refreshToken"));
                            callback.onFailure("请稍后重试");
                        } else
                            callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });

    }

}
