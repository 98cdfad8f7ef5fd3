/*
 * Lists the user's store applications. Each row shows the store name, the last edit time, the
 * store logo and a status label. A field is written only when its source object and value are
 * present, and the status label is chosen from the application's state string.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectStoreApplyRecordBean;
import com.priletec.supermarket.utils.GlideLoadUtils;

import java.util.List;

public class StoreApplyRecordAdapter extends BaseQuickAdapter<SelectStoreApplyRecordBean.DataBean.ListBean, BaseViewHolder> {
Context context;
    public StoreApplyRecordAdapter(Context context,List data) {
        super(R.layout.item_application_record_layout, data);
       this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectStoreApplyRecordBean.DataBean.ListBean item) {
        // The name is written only when the store object exists and its name is non-empty.
        if (null!=item.getStore()){
            if (!TextUtils.isEmpty(item.getStore().getName())){
                helper.setText(R.id.application_record_shopname_tv,item.getStore().getName());
            }
        }
        if (null!=item.getStoreApply()){
            if (!TextUtils.isEmpty(item.getStoreApply().getUpdateTime())){
                // The time is prefixed with "最后编辑时间:" (last edit time) before it is shown.
                helper.setText(R.id.application_record_time_tv,"最后编辑时间:"+item.getStoreApply().getUpdateTime());
            }
        }
        if (null!=item.getLogoResourceInfo()){
            if (!TextUtils.isEmpty(item.getLogoResourceInfo().getUrlFrameCapture())){
                // Loaded through GlideLoadUtils with default_goods_icon as the fallback image.
                GlideLoadUtils.getInstance().glideLoad(context,item.getLogoResourceInfo().getUrlFrameCapture(),(ImageView)helper.getView(R.id.icon_iv),R.mipmap.default_goods_icon);
            }
        }
        if (null!=item.getStoreApply()){
            // States "0" to "3" map to pending review, approved, rejected and completed; any other
            // string sets no status text.
            if (item.getStoreApply().getState().equals("0")){
                helper.setText(R.id.application_record_state_tv,"待审核");
            }else if (item.getStoreApply().getState().equals("1")){
                helper.setText(R.id.application_record_state_tv,"已通过");
            }else if (item.getStoreApply().getState().equals("2")){
                helper.setText(R.id.application_record_state_tv,"已拒绝");
            }else if (item.getStoreApply().getState().equals("3")){
                helper.setText(R.id.application_record_state_tv,"已完成");
            }
        }

    }
}
