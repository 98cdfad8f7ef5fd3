/*
 * Shows each MineBean as a label with an image. The image is loaded through GlideLoadUtils into
 * item_mine_myorder_layout, and the last argument passed to it is 0.
 */
package com.priletec.supermarket.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MineBean;
import com.priletec.supermarket.utils.GlideLoadUtils;

import java.util.List;

public class MineOrderAdapter2 extends BaseQuickAdapter<MineBean, BaseViewHolder> {
    /**
     * Takes a raw List. Its elements are cast to MineBean only when convert runs on them.
     */
    public MineOrderAdapter2(List data) {
        super(R.layout.item_mine_myorder_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        //设置内容
        helper.setText(R.id.mine_myorder_myorder_tv, item.getName());
        //加载图片
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getImageview(), (ImageView) helper.getView(R.id.mine_myorder_myorder_iv), 0);
    }
}
