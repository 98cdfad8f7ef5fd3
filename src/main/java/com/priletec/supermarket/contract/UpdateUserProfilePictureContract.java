package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.UpdateUserProfilePictureBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a profile picture update with callbacks for its bean or an error message.
 */
public class UpdateUserProfilePictureContract {
    public interface Model{
        k request(ad body, RequestCallBack<UpdateUserProfilePictureBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, UpdateUserProfilePictureBean bean);
        void onError(String msg);
    }
}
