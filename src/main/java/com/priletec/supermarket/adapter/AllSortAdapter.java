/*
 * Shows a list of names as a single-select list in which the chosen row's text is drawn red and
 * the other rows grey. The constructor builds one checked flag per item and marks the default
 * index, if any, and binding reads those flags to pick each colour. A click clears all flags and
 * marks the tapped row. It then records the row in the static selectedPosition shared by every
 * instance, posts a "selectItem" event with the name through RxBus, and redraws all rows so the
 * earlier choice loses its colour. Setting needsReset makes each later bind clear all flags until
 * the next click.
 */
package com.priletec.supermarket.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.event.FirstEvent;
import com.priletec.supermarket.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class AllSortAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<String> items;

    /**
     * Static, so each new adapter overwrites it and every instance reads the same value; -1 means
     * no row is selected.
     */
    public static int selectedPosition; //被选中的position
    private List<Boolean> checked;

    private String selectedName;

    /**
     * While true, every bind clears all flags first, so each row draws grey; a click sets it back
     * to false.
     */
    public boolean needsReset=false;

    /**
     * defItem must be -1 or a valid index into items, otherwise checked.set throws; the flag list
     * always has one entry per item.
     */
    public AllSortAdapter(Context context, List<String> items, int defItem) {
        this.context = context;
        this.items = items;
        checked = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            checked.add(false);
        }
        if (defItem != -1) {
            checked.set(defItem,true);
        }

        selectedPosition = defItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((AllSortHolder) holder, position);
    }


    public AllSortHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.all_sort_item_layout, parent, false);
        return new AllSortHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    public void bindItem(AllSortHolder holder, final int position) {
        holder.nameView.setText(items.get(position));
        // The divider is hidden under the last row and shown under every other row.
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        if (needsReset){
            clearSelection();
        }


        if (checked.get(position)){
            holder.nameView.setTextColor(Color.parseColor("#FF314A"));
        }else{
            holder.nameView.setTextColor(Color.parseColor("#575656"));
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flags are wiped before the tapped row is marked, so at most one row stays
                // checked.
                clearSelection();

                // Tapping the row already at selectedPosition sets it to -1; in both branches the
                // row is marked checked again below and the event is posted.
                if (selectedPosition != position) {
                    checked.set(position,true);
                    needsReset=false;
                    selectedPosition = position;
                } else {
                    selectedPosition = -1;
                }

                checked.set(position,true);
                needsReset=false;

                selectedName = items.get(position);
                RxBus.getDefault().post(new FirstEvent("selectItem", selectedName));
                // A full refresh is needed because the previously selected row, anywhere in the
                // list, must be redrawn grey.
                notifyDataSetChanged();
            }
        });

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    private void clearSelection() {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i,false);
        }
    }



    class AllSortHolder extends RecyclerView.ViewHolder {

        View lineView;
        TextView nameView;

        public AllSortHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.mark_name);
            lineView = itemView.findViewById(R.id.single_line_view);
        }
    }
}
