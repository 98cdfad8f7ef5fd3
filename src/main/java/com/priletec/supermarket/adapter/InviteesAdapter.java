/*
 * Shows users invited by the current user: avatar, masked nickname or phone, join time and invitee
 * count. Avatars go through Glide with a center crop, and the default head icon is used as
 * placeholder and error image. A missing user clears the name, time and count texts.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.InviteesListBean;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

/**
 * 推荐的用户列表
 */
public class InviteesAdapter extends BaseQuickAdapter<InviteesListBean.DataBean.ListBean, BaseViewHolder> {

    /**
     * Context passed to Glide.with for the avatar loads.
     */
    private Context context;

    public InviteesAdapter(Context context, List data) {
        super(R.layout.item_generalize_members, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteesListBean.DataBean.ListBean item) {

        // 推荐的用户头像
        if (item.getResourceInfo() == null || TextUtils.isEmpty(item.getResourceInfo().getUrlFrameCapture())) {
            // With no resource info or an empty frame-capture URL, the default head icon itself is
            // loaded with the same options. The image view is therefore replaced on every bind.
            Glide.with(context).load(R.mipmap.default_head_icon)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                            .placeholder(R.mipmap.default_head_icon)
                            .error(R.mipmap.default_head_icon)
                            .dontAnimate()
                            .centerCrop())
                    .into((ImageView) helper.getView(R.id.head_iv));
        } else {
            // Otherwise the token URL from the resource info is loaded.
            Glide.with(context).load(item.getResourceInfo().getUrlToken())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                            .placeholder(R.mipmap.default_head_icon)
                            .error(R.mipmap.default_head_icon)
                            .dontAnimate()
                            .centerCrop())
                    .into((ImageView) helper.getView(R.id.head_iv));
        }

        // 推荐的用户姓名
        String nickname = item.getUser() != null ? item.getUser().getNickname() : null;
        // All four values are null when the user is missing. The invitee count comes from the list
        // item, but it is still nulled in that case.
        String phone = item.getUser() != null ? item.getUser().getPhone() : null;
        String time = item.getUser() != null ? item.getUser().getCreateTime() : null;
        String number = item.getUser() != null ? item.getInviteesNumber() : null;
        if (!TextUtils.isEmpty(nickname)) {
            // The first character is kept and each remaining one becomes a star, so "abcd" shows
            // "a***". A one-character nickname is shown unchanged.
            if (nickname.length() == 1) {
                helper.setText(R.id.name_tv, nickname);
            } else {
                String sustring = (String) nickname.subSequence(0, 1);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < nickname.length() - 1; i++) {
                    builder.append("*");

                }
                nickname = sustring + builder.toString();
                helper.setText(R.id.name_tv, nickname);
            }
        } else if (!TextUtils.isEmpty(phone)) {//没有昵称显示电话
            // The phone number is shown only when the nickname is missing or empty.
            helper.setText(R.id.name_tv, Tool.getSubPhone(phone));
        } else {
            helper.setText(R.id.name_tv, "");
        }

        // 推荐的时间
        if (!TextUtils.isEmpty(time)) {
            helper.setText(R.id.time_tv, time);
        } else {
            helper.setText(R.id.time_tv, "");
        }

        // 推荐人数
        if (!TextUtils.isEmpty(number)) {
            // An empty count clears the view so a recycled row shows no old number.
            helper.setText(R.id.num_tv, number);
        } else {
            helper.setText(R.id.num_tv, "");
        }
    }
}
