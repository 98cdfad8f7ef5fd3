/*
 * Binds each goods comment to one row of item_comment_list_layout. BaseQuickAdapter calls convert
 * for each row it binds. convert fills the text fields, turns the comment score into a star rating
 * through stars, loads the round avatar, and rebuilds the strip of comment pictures from scratch.
 * The only state kept is the context given to the constructor, which Glide and the layout inflater
 * both use.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectAppRankBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

/**
 * The comments of all goods comments, one row each like the preview on the goods screen: avatar,
 * nickname, time, stars (score / 2), text and pictures.
 */
public class CommentListAdapter extends BaseQuickAdapter<SelectAppRankBean.DataBean.ListBean, BaseViewHolder> {

    public CommentListAdapter(List<SelectAppRankBean.DataBean.ListBean> data, Context context) {
        super(R.layout.item_comment_list_layout, data);
        // mContext is a field of BaseQuickAdapter; convert reads it for Glide and LayoutInflater,
        // so it has to be set before any row is bound.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectAppRankBean.DataBean.ListBean item) {
        helper.setText(R.id.nick_name, item.getNickname() == null ? "" : item.getNickname());

        // The details object may be missing; time, text and score each fall back on their own, to
        // an empty time, placeholder text and zero stars.
        SelectAppRankBean.DataBean.ListBean.GoodsEvaluationDetailsBean details = item.getGoodsEvaluationDetails();
        String time = details == null ? null : details.getCreateTime();
        helper.setText(R.id.goods_detail_time_tv, time == null ? "" : time);
        String content = details == null ? null : details.getGevalContent();
        helper.setText(R.id.goods_detail_reputation_describe_tv, TextUtils.isEmpty(content) ? "无评论内容" : content);
        SimpleRatingBar ratingBar = helper.getView(R.id.ratingBar);
        ratingBar.setRating(stars(details == null ? null : details.getGevalScoresGoods()));

        ImageView avatar = helper.getView(R.id.goods_detail_user_img_tv);
        String avatarUrl = item.getUserResourceInfo() == null ? null : item.getUserResourceInfo().getUrlFrameCapture();
        // A null URL still goes through Glide with the default head icon as placeholder and error
        // picture, so a recycled row gets a new load rather than keeping an older avatar.
        Glide.with(mContext).load(avatarUrl)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.mipmap.default_head_icon)
                        .error(R.mipmap.default_head_icon))
                .into(avatar);

        LinearLayout imageLayout = helper.getView(R.id.goods_detail_add_view_tv);
        // Rows are recycled, so picture views added for an earlier item are cleared first; this
        // happens before the null check so that an item without pictures shows none.
        imageLayout.removeAllViews();
        List<SelectAppRankBean.DataBean.ListBean.GoodsResourceInfoBean> pictures = item.getGoodsResourceInfo();
        if (pictures == null) {
            return;
        }
        for (SelectAppRankBean.DataBean.ListBean.GoodsResourceInfoBean picture : pictures) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_compution_img_layout, imageLayout, false);
            // Each picture cell is 80 by 80 with right and bottom margins of 10, all passed
            // through Tool.dip2px with the context.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tool.dip2px(mContext, 80),
                    Tool.dip2px(mContext, 80));
            params.setMargins(0, 0, Tool.dip2px(mContext, 10), Tool.dip2px(mContext, 10));
            view.setLayoutParams(params);
            GlideLoadUtils.getInstance().glideLoad(mContext, picture.getUrlFrameCapture(),
                    (ImageView) view.findViewById(R.id.reputation_img), R.mipmap.default_goods_icon);
            imageLayout.addView(view);
        }
    }

    /** A score out of 10 as stars out of 5; 0 when there is none or it is not a number. */
    private static float stars(String score) {
        if (TextUtils.isEmpty(score)) {
            return 0f;
        }
        try {
            // Halves the ten-point score: "7" gives 3.5 stars and "10" gives 5.
            return Float.parseFloat(score) * 0.5f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
