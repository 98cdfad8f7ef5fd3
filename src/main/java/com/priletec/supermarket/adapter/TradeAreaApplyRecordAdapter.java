/*
 * Lists the user's trade-area applications, one row per record, showing the shop name, last edit
 * time, logo and a state label. When there is no apply record, the time part is empty and no state
 * text is set. applyState values "0" to "3" map to applying, approved, rejected and completed; no
 * state text is set for any other value.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectTradeAreaApplyRecordBean;
import com.priletec.supermarket.utils.ImageLodingUtil;

import java.util.List;

public class TradeAreaApplyRecordAdapter extends BaseQuickAdapter<SelectTradeAreaApplyRecordBean.DataBean.ListBean, BaseViewHolder> {

    Context context;

    public TradeAreaApplyRecordAdapter(Context context , List data) {
        super(R.layout.item_application_record_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectTradeAreaApplyRecordBean.DataBean.ListBean item) {

        //商铺名称
        helper.setText(R.id.application_record_shopname_tv,item.getTradeArea().getName());
        //编辑时间
        helper.setText(R.id.application_record_time_tv,"最后编辑时间:" + (item.getTradeAreaApply() != null ? item.getTradeAreaApply().getUpdateTime() : ""));
        //商铺logo
        if (item.getLogoResourceInfo() != null && !TextUtils.isEmpty(item.getLogoResourceInfo().getUrlFrameCapture())) {
            // The logo is loaded without cache, with default_goods_icon as both placeholder and
            // error image, and only when a URL is present.
            if (context != null) {
                ImageLodingUtil.getInstance(context)
                        .setImageLoaderNoCache(item.getLogoResourceInfo().getUrlFrameCapture(),helper.getView(R.id.icon_iv),R.mipmap.default_goods_icon,R.mipmap.default_goods_icon);
            }
        }
        //申请状态
        if (item.getTradeAreaApply() != null){
            // applyState must be non-null whenever an apply record exists, because equals is
            // called on it.
            if (item.getTradeAreaApply().getApplyState().equals("0")){
                helper.setText(R.id.application_record_state_tv,"申请中");
            }else if (item.getTradeAreaApply().getApplyState().equals("1")){
                helper.setText(R.id.application_record_state_tv,"已通过");
            }else if (item.getTradeAreaApply().getApplyState().equals("2")){
                helper.setText(R.id.application_record_state_tv,"已拒绝");
            }else if (item.getTradeAreaApply().getApplyState().equals("3")){
                helper.setText(R.id.application_record_state_tv,"已完成");
            }
        }
    }
}
