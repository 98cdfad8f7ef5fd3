package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a store apply record query with callbacks for its bean or an error message.
 */
public class SelectStoreApplyRecordContract {
    public interface Model{
        k request(ad body, RequestCallBack<SelectStoreApplyRecordBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, SelectStoreApplyRecordBean bean);
        void onError(String msg);
    }
}
