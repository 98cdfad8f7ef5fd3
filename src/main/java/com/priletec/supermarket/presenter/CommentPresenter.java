/*
 * Submits a comment through the MiscApi model's loadBase call and reports to a
 * BaseContract.BaseCallback view. A status code of 200 gives onSuccess a fixed message and the
 * BaseBean. Any other code, or a failed call, sends a single message to onFailure.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.bean.BaseBean;
import com.priletec.supermarket.contract.BaseContract;
import com.priletec.supermarket.model.MiscApi;

import dkmvp.base.BasePresenter;
import dkmvp.callback.RequestCallback;
import okhttp3.RequestBody;

public class CommentPresenter extends BasePresenter {
    private BaseContract.BaseCallback view;
    private BaseContract.BaseApi model;

    public CommentPresenter(BaseContract.BaseCallback view){
        this.view=view;
        model=new MiscApi();
    }

    /**
     * 提交评论
     */
    public void submitComment(RequestBody body){
        // The body is passed to loadBase unchanged, so it must already hold every comment field;
        // this method adds nothing to it.
        addSubscription(model.loadBase(body, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean.getStatusCode()==200){
                    view.onSuccess("评论成功",baseBean);
                }else {
                    view.onFailure(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(String s) {
                view.onFailure(s);
            }
        }));
    }
}
