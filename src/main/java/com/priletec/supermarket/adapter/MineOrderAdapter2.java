package com.priletec.supermarket.adapter;

import android.widget.ImageView;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MineBean;
import com.priletec.supermarket.utils.GlideLoadUtils;

import java.util.List;

/**
 * Entries of the order shortcuts area on the mine page: a label and an image each.
 */
public class MineOrderAdapter2 extends a_2<MineBean, b_2> {
    public MineOrderAdapter2(List data) {
        super(R.layout.item_mine_myorder_layout, data);
    }

    @Override
    protected void a(b_2 helper, MineBean item) {
        //设置内容
        helper.a(R.id.mine_myorder_myorder_tv, item.getName());
        //加载图片
        GlideLoadUtils.getInstance().glideLoad(b, item.getImageview(), (ImageView) helper.d(R.id.mine_myorder_myorder_iv), 0);
    }
}
