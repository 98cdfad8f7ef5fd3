package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.UpLoadImgListBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Fetching the upload parameters for several images at once, and the image loader told the result.
 */
public class UploadImgListContract {
    /**
     * The network side: it sends the request body and hands the answer to the callback. The
     * returned Subscription lets the caller cancel the request.
     */
    public interface UploadImgListApi {
        Subscription loadUploadImgList(RequestBody body, RequestCallback<UpLoadImgListBean> callback);
    }

    public interface UploadImgListView {
        void showSuccessMsg(String msg, UpLoadImgListBean bean);

        void showErrorMsg(String msg);
    }
}
