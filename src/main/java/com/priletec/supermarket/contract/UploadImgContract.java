package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.UpLoadImgBean;

import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;
import rx.Subscription;

/**
 * Fetching the upload parameters for one image, and the image loader told the result.
 */
public class UploadImgContract {
    public interface UploadImgApi {
        /**
         * Fetches parameters for one image only; UpLoadImgListBean carries one set per picture.
         */
        Subscription uploadImg(RequestBody body, RequestCallback<UpLoadImgBean> callback);
    }

    public interface UploadImgView {
        void showSuccessMsg(String msg, UpLoadImgBean bean);

        /**
         * Gets only a message, no bean.
         */
        void showErrorMsg(String msg);
    }
}
