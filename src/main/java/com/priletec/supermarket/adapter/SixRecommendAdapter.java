/*
 * Shows the recommendation images, each sized to half the screen width at a 375:167 ratio and
 * loaded through GlideLoadUtils with default_goods_icon as the fallback; the context must be an
 * Activity for the cast in convert.
 */
package com.priletec.supermarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SixRecommendBean;
import com.priletec.supermarket.utils.GlideLoadUtils;

import java.util.List;

/**
 * 六个推荐位
 */

public class SixRecommendAdapter extends BaseQuickAdapter<SixRecommendBean,BaseViewHolder> {

    Context context;

    public SixRecommendAdapter(Context context , List data) {
        super(R.layout.item_six_recommend_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SixRecommendBean item) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        ImageView img = helper.getView(R.id.func_img_iv);
        ViewGroup.LayoutParams linearParams = img.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = dm.widthPixels/2;// 宽为屏幕宽度的一半
        // This is integer arithmetic applied left to right; for example, a 1080px screen gives 540
        // * 167 = 90180, and 90180 / 375 = 240px high.
        linearParams.height = dm.widthPixels/2 * 167 / 375;// 高按375:167的比例
        img.setLayoutParams(linearParams);
        // The image address comes straight from the item, with no empty check before loading.
        GlideLoadUtils.getInstance().glideLoad(context,item.getFunc_img_iv(),
                helper.getView(R.id.func_img_iv),R.mipmap.default_goods_icon);
    }
}
