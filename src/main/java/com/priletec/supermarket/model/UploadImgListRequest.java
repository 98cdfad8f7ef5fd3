/*
 * Requests a list of upload tokens from the inherited service's getUploadTokenList and returns an
 * UpLoadImgListBean. Like the other requests it runs on the io scheduler, reports on the Android
 * main thread and retries through RetryWithDelay(3, 3000) first.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.bean.UpLoadImgListBean;
import com.priletec.supermarket.contract.UploadImgListContract;

import dkmvp.net.ErrorMessageParser;
import dkmvp.callback.RequestCallback;
import dkmvp.net.RetryWithDelay;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadImgListRequest extends BaseRequest2 implements UploadImgListContract.UploadImgListApi {

    @Override
    public Subscription loadUploadImgList(RequestBody body, RequestCallback<UpLoadImgListBean> callback) {
        return service.getUploadTokenList(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(3, 3000))
                .subscribe(new Action1<UpLoadImgListBean>() {
                    @Override
                    public void call(UpLoadImgListBean bean) {
                        callback.onSuccess(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unlike the other requests, there is no Response403token branch here:
                        // every error goes straight to onFailure with its parsed text and no
                        // refreshToken event is posted.
                        callback.onFailure(ErrorMessageParser.parse(throwable));
                    }
                });
    }
}
