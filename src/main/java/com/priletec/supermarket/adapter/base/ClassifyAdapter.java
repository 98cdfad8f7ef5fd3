/*
 * A RecyclerView adapter for category name tabs. onCreateViewHolder and onBindViewHolder hand off
 * to inflateHolder and bindItem. Each bind first resets the name to the unselected style. It
 * applies the selected style (highlight colour, larger size, fake bold and a visible indicator
 * line) only when the item's name is the home label. A tap on the name forwards the view, the list
 * and the position to the ClassifyClickListener and then records selectedPosition.
 */
package com.priletec.supermarket.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ShopSelectBean;

import java.util.ArrayList;
import java.util.List;

public class ClassifyAdapter extends RecyclerView.Adapter {
    List<ShopSelectBean> selects = new ArrayList<>();
    Context context;
    private RecyclerView recyclerView;
    /**
     * Written only on a tap while a listener is set. bindItem never reads it, so the highlight
     * comes from the name alone.
     */
    private int selectedPosition = 0;
    private ClassifyClickListener listener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassifyViewHolder) holder, position);
    }

    public ClassifyAdapter(Context context, List<ShopSelectBean> selects) {
        this.context = context;
        this.selects = selects;
    }

    public ClassifyViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_daily_specials, parent, false);
        // Keeps the parent cast to RecyclerView, which holds when a RecyclerView creates the
        // holder.
        recyclerView = (RecyclerView) parent;
        return new ClassifyViewHolder(root);
    }

    public void bindItem(final ClassifyViewHolder holder, final int position) {
        // Resets first because a recycled holder may still carry the selected style.
        setUnselected(holder.nameTv, holder.selectView);
        //判断首页
        if ("首页".equals(selects.get(position).getName())) {
            setSelected(holder.nameTv, holder.selectView);
        }
        if (!TextUtils.isEmpty(selects.get(position).getName())) {
            holder.nameTv.setText(selects.get(position).getName());
        } else {
            // A null or empty name hides the label.
            holder.nameTv.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);

        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemClick(holder.nameTv, selects, position);
                    // Recorded after the callback returns, and only when a listener is set.
                    selectedPosition = position;
                }
            }
        });
    }

    private void setUnselected(TextView text, View line) {
        text.setTextColor(context.getResources().getColor(R.color.main_black_text));
        // setTextSize with a single argument uses sp units, so the two styles differ by 1sp: 15
        // unselected and 16 selected.
        text.setTextSize(15);
        TextPaint tp = text.getPaint();
        tp.setFakeBoldText(false);
        line.setVisibility(View.GONE);
    }

    private void setSelected(TextView text, View line) {
        text.setTextColor(context.getResources().getColor(R.color.color_F65067));
        text.setTextSize(16);
        TextPaint tp = text.getPaint();
        tp.setFakeBoldText(true);
        line.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return selects.size();
    }


    public void setListener(ClassifyClickListener listener) {
        this.listener = listener;
    }

    public interface ClassifyClickListener {
        public void onItemClick(View view, List<ShopSelectBean> shopSelectBeanList, int position);
    }

    public class ClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        View selectView;

        public ClassifyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.classify_name_tv);
            selectView = itemView.findViewById(R.id.view_select);
        }
    }
}
