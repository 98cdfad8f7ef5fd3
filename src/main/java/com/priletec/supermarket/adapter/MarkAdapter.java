/*
 * Shows names as toggleable chips: the chosen chip gets red text and the selected background, the
 * rest dark text and the unselected background. One checked flag per item drives the drawing, and
 * selectedIndex tracks the chosen position. The static selectedValue and cleared are shared by all
 * instances, reset in the constructor and updated on each click, so other code can read the
 * current choice without holding the adapter. Tapping a chip selects it, and tapping it again
 * deselects it.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priletec.supermarket.R;

import java.util.ArrayList;
import java.util.List;

public class MarkAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<String> items;

    /**
     * True after the selected chip was tapped again; while true, each bind wipes the flags and
     * selectedIndex.
     */
    public static boolean cleared=false;

    public static String selectedValue=null;

    private List<Boolean> checked;

    /**
     * -1 when no chip is chosen.
     */
    public int selectedIndex;

    /**
     * defItem must be -1 or a valid index, otherwise checked.set and items.get throw.
     */
    public MarkAdapter(Context context, List<String> items, int defItem) {
        this.context = context;
        this.items = items;

        checked = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            checked.add(false);
        }
        if (defItem != -1) {
            checked.set(defItem,true);
        }
        // The shared value follows the chip shown as chosen (none for -1), so a choice left
        // unconfirmed in an earlier popup is not sent.
        selectedValue = defItem != -1 ? items.get(defItem) : null;
        cleared=false;

        selectedIndex = defItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((MarkHolder) holder, position);
    }


    public MarkHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.mark_item_layout, parent, false);
        return new MarkHolder(view);
    }

    public void bindItem(MarkHolder holder, final int position) {
        // Chips never show the divider line.
        holder.lineView.setVisibility(View.GONE);

        holder.nameView.setText(items.get(position));

        if (checked.get(position)){
            holder.nameView.setTextColor(Color.parseColor("#FF314A"));
            holder.nameView.setBackgroundResource(R.drawable.mark_selected_shape);
        }else{
            holder.nameView.setTextColor(Color.parseColor("#414141"));
            holder.nameView.setBackgroundResource(R.drawable.mark_unselected_shape);
        }

        // This row's colours are already applied, so clearing here affects later binds, not this
        // one.
        if (cleared){
            clearSelection();
            selectedIndex=-1;
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Wiping first keeps at most one flag set.
                clearSelection();
                // Example: with selectedIndex 2, tapping chip 2 sets cleared to true, the index to
                // -1 and the value to null; tapping chip 0 next checks it and sets the index to 0,
                // the value to items.get(0) and cleared to false.
                if (selectedIndex!=position){

                    checked.set(position,true);
                    selectedValue=items.get(position);
                    cleared=false;
                    selectedIndex=position;

                }else{

                    cleared=true;
                    selectedIndex=-1;
                    selectedValue=null;

                }
                // Redraws every chip so the old one loses its selected style.
                notifyDataSetChanged();
            }
        });

    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearSelection() {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i,false);
        }
    }



    class MarkHolder extends RecyclerView.ViewHolder {

        View lineView;
        TextView nameView;

        public MarkHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.mark_name);
            lineView = itemView.findViewById(R.id.single_line_view);
        }
    }
}
