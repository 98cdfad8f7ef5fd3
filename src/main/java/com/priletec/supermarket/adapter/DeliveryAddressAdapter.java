/*
 * Shows the user's delivery addresses and passes taps back to the screen through
 * OnAddressActionListener. Each row shows the receiver's name and phone, the address, an optional
 * tag, and an icon marking the default address. The select area reports onSelect and the edit area
 * reports onEdit, each with the row's data item. setItems swaps in a new list and redraws all
 * rows.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.DeliveryAddressBean;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List<DeliveryAddressBean.DataBean> items;
    private LayoutInflater inflater;
    /**
     * Must be set through setListener before a row is tapped, because the click handlers call it
     * without a null check.
     */
    private OnAddressActionListener listener;
    private Context context;

    public DeliveryAddressAdapter(Context context, List<DeliveryAddressBean.DataBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws all rows.
     */
    public void setItems(List<DeliveryAddressBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AddressViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_adress, parent, false);
        return new AddressViewHolder(view);
    }

    /**
     * Every view is written from the item at position. getUserDeliveryAddress is dereferenced
     * without a check, so each item must carry one.
     */
    public void bindHolder(AddressViewHolder holder, final int position) {

        holder.nameText.setText(items.get(position).getUserDeliveryAddress().getReceiverName());
        holder.phoneText.setText(items.get(position).getUserDeliveryAddress().getReceiverPhone());
        // The address text is cleared when absent, so a recycled row does not keep the previous address.
        if (items.get(position).getLocation() != null && !TextUtils.isEmpty(items.get(position).getLocation().getAddress())) {
            holder.addressText.setText(items.get(position).getLocation().getAddress());
        } else {
            holder.addressText.setText("");
        }
        // A non-empty tag makes the tag view VISIBLE with that text. An empty or null tag makes it
        // INVISIBLE, which hides it but keeps its space in the layout.
        if (items.get(position).getUserDeliveryAddress().getTag() != null && items.get(position).getUserDeliveryAddress().getTag().length() > 0) {
            // Visibility changes only when it differs, and only between VISIBLE and INVISIBLE.
            if (holder.stateText.getVisibility() == View.INVISIBLE) {
                holder.stateText.setVisibility(View.VISIBLE);
            }
            holder.stateText.setText(items.get(position).getUserDeliveryAddress().getTag());
        } else {
            if (holder.stateText.getVisibility() == View.VISIBLE) {
                holder.stateText.setVisibility(View.INVISIBLE);
            }
        }
        // Only the value 1 counts as the default address and gets cart_selected; any other value
        // gets cart_unselected.
        if (items.get(position).getUserDeliveryAddress().getIsDefult() == 1) {
            holder.selectImage.setImageResource(R.mipmap.cart_selected);
        } else {
            holder.selectImage.setImageResource(R.mipmap.cart_unselected);
        }

        // The click handlers capture the position given at bind time and look the item up when
        // tapped.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(items.get(position));
            }
        });
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(items.get(position));
            }
        });

    }

    /**
     * Holds the row views looked up once when the row is inflated, so binding does not search the
     * layout again.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView phoneText;
        public TextView addressText;
        public TextView deleteText;
        public TextView stateText;
        public ImageView selectImage;
        public RelativeLayout editLayout;
        public LinearLayout selectLayout;
        public RelativeLayout selectButton;
        public LinearLayout itemLayout;

        public AddressViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.adress_ll_item);
            nameText = (TextView) view.findViewById(R.id.adress_name_text);//收货人姓名
            phoneText = (TextView) view.findViewById(R.id.adress_phone_text);//手机号
            addressText = (TextView) view.findViewById(R.id.adress_address_text);//收货地址
            deleteText = (TextView) view.findViewById(R.id.tv_item_delete);//删除列表
            stateText = (TextView) view.findViewById(R.id.adress_state_gray_tv);
            selectImage = (ImageView) view.findViewById(R.id.address_img);
            editLayout = (RelativeLayout) view.findViewById(R.id.right_editor_rl);
            selectLayout = (LinearLayout) view.findViewById(R.id.select_ll);
            selectButton = (RelativeLayout) view.findViewById(R.id.select_rl);


        }
    }

    /**
     * Implemented by the hosting screen to receive the row actions.
     */
    public interface OnAddressActionListener {
        /**
         * Called when the select area (select_rl) of a row is tapped.
         */
        public void onSelect(DeliveryAddressBean.DataBean item);

        /**
         * Called when the edit area (right_editor_rl) of a row is tapped.
         */
        public void onEdit(DeliveryAddressBean.DataBean item);

    }


}
