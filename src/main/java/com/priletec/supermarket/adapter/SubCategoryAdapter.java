/*
 * Fills each cell of the sub-category grid with a class name and its small image. Tapping the
 * image opens search results for that class through SkipUtils.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectAppSonGoodsClassPtBean;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.SkipUtils;

import java.util.List;

public class SubCategoryAdapter extends BaseQuickAdapter<SelectAppSonGoodsClassPtBean.DataBean, BaseViewHolder> {


    /**
     * Used to build the search intent when an image is tapped.
     */
    private Context context;
    public SubCategoryAdapter(Context context, List list) {
        super(R.layout.item_catgroy_layout, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectAppSonGoodsClassPtBean.DataBean item) {
        // getGoodsClassPt2 is dereferenced without a check, so every item must carry it.
        helper.setText(R.id.textView, item.getGoodsClassPt2().getName());
        ImageView imageView = helper.getView(R.id.imageview);
        // The image loads only when small-image info is present, using the no-cache loader with
        // default_goods_icon as placeholder and error image.
        if (null != item.getResourceInfoSmall()) {
            String mSrc = item.getResourceInfoSmall().getUrlFrameCapture();
            ImageLodingUtil.getInstance(mContext).setImageLoaderNoCache(mSrc, imageView, R.mipmap.default_goods_icon, R.mipmap.default_goods_icon);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search key joins name, "classifysc" and id; for example, name "Fruit" with
                // id 12 gives "Fruitclassifysc12".
                SkipUtils.toSearchResultPage(context, item.getGoodsClassPt2().getName() + "classifysc" + item.getGoodsClassPt2().getId());
            }
        });
    }

}
