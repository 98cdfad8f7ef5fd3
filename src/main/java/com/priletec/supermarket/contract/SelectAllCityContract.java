package com.priletec.supermarket.contract;

import com.priletec.supermarket.bean.SelectAllCityBean;

import dkmvp.callback.RequestCallBack;
import okhttp3.ad;
import rx.k;

/**
 * Pairs a city list request with callbacks for its SelectAllCityBean result or an error message.
 */
public class SelectAllCityContract {
    public interface Model{
        k request(ad body, RequestCallBack<SelectAllCityBean> callBack);
    }

    public interface View2{
        /**
         * The bean type must match the Model's RequestCallBack type.
         */
        void onSuccess(String goodsSpecId, SelectAllCityBean bean);
        void onError(String msg);
    }
}
