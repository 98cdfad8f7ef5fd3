/*
 * Binds one review row for each ordered goods item: goods image and name, a star bar, and a text
 * box with a character counter. Typed text is stored in a map keyed by the goods item, so a
 * recycled EditText is refilled with the text of the item it now shows. Rating and text changes go
 * to the CommentListener with the row's layout position. That listener has to be set through
 * setListener before the user edits any row.
 */
package com.priletec.supermarket.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MineOrderBean;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑评论adapter
 */

public class EditCommentAdapter extends BaseQuickAdapter<MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean, BaseViewHolder> {
    /** 监听给adapter*/
    private CommentListener listener;
    /** Text typed for each goods item, so a reused row shows the text of its own item */
    private final Map<Object, String> contents = new HashMap<>();

    public EditCommentAdapter(List data) {
        super(R.layout.item_edit_comm_layout, data);
    }

    /**
     * The callbacks call this listener directly, with no null check.
     */
    public void setListener(final CommentListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean item) {
        if (item.getResourceInfo() != null) {
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getResourceInfo().getUrlFrameCapture(),
                    (ImageView) helper.getView(R.id.editcomm_icon_iv), R.mipmap.default_goods_icon);
        }
        helper.setText(R.id.editcomm_name_tv, item.getGoodsName());

        //星级评分
        SimpleRatingBar ratingBar = (SimpleRatingBar) helper.getView(R.id.editcomm_num_rb);
        // Listeners are set every time a row is bound. A reused view replaces the listeners
        // from earlier bindings.
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float fl, boolean b) {
                // A rating of zero is raised to one star, so the lowest level reported is for one
                // star. The level sent is Tool.get2Money of twice the star value, so 3.5 stars is
                // sent as get2Money(7.0).
                if (simpleRatingBar.getRating() == 0.0f) {
                    simpleRatingBar.setRating(1f);
                }
                listener.onRatingChanged(helper.getLayoutPosition(),Tool.get2Money(simpleRatingBar.getRating()*2));
            }
        });
        //评论内容及字数，照片
        EditText editText = (EditText) helper.getView(R.id.editcomm_content_et);
        final TextView tv = (TextView) helper.getView(R.id.editcomm_wordnum_tv);
        // The watcher from the previous binding is kept in the view tag and removed before
        // setText. Otherwise setText would fire the old watcher, which would store this item's
        // text under the previous item and report it at the old position.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // An item with no stored text gets null, which clears the box and sets the counter to
        // "0/100".
        String content = contents.get(item);
        editText.setText(content);
        tv.setText((content == null ? 0 : content.length()) + "/100");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv.setText(s.length() + "/100");
                // The untrimmed text is stored so it can be shown again as typed. The listener
                // receives the trimmed text.
                contents.put(item, s.toString());
                if(s.toString().trim() != null){
                    listener.onContentChanged(helper.getLayoutPosition(), s.toString().trim());
                }
            }
        };
        // The watcher is stored in the tag before it is added, so the next binding of this view
        // can find it and remove it.
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);
        // A tap on the image picker goes to the adapter's child click callback.
        helper.addOnClickListener(R.id.images_pickers_rl);

    }
    /**
     * 接口回调监听事件
     */
    public interface CommentListener {
        /**
         * position is the row's layout position when the text changed. contents is the trimmed
         * text.
         */
        void onContentChanged(int position, String contents);
        /**
         * level is Tool.get2Money of the star rating doubled.
         */
        void onRatingChanged(int position,String level);
    }
}
