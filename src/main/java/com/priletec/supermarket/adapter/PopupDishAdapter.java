/*
 * Lists the goods of a MyMarketShopCartBean in a bottom dialog, each row with name, price,
 * quantity, picture and a check mark. Rows come from the key set of the cart's goods-to-count map,
 * copied into the goods list, and each count is read back from that map. The plus and minus
 * buttons change the cart itself. Only when the cart reports success do they refresh rows and pass
 * the click to whichever listeners are set. The check mark only forwards to the selection
 * listener, while checkAll and uncheckAll set every row's checked flag and swap the icon of the
 * header view passed in, which isAllChecked also updates.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.MyMarketShopCartBean;
import com.priletec.supermarket.bean.MyMarketShopCartGoodsBean;
import com.priletec.supermarket.listener.ItemClickListener;
import com.priletec.supermarket.listener.ShopCartListener;
import com.priletec.supermarket.utils.GlideLoadUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.ArrayList;

public class PopupDishAdapter extends RecyclerView.Adapter{

    private static String tag="PopupDishAdapter";

    private MyMarketShopCartBean shopCart;

    /**
     * Row order follows the iteration order of the map's key set at the time of the copy.
     */
    private ArrayList<MyMarketShopCartGoodsBean> goods;

    private ShopCartListener selectListener;

    private ItemClickListener goodsListener;

    /**
     * Holds the cart's sort count, read again after each successful decrease.
     */
    private int selectedCount;

    private Context context;

    private ImageView checkAllIcon;

    public PopupDishAdapter(Context context, MyMarketShopCartBean shopCart, ImageView checkAllIcon) {
        this.shopCart = shopCart;
        this.context = context;
        this.selectedCount=shopCart.getGoodsSortAccount();
        goods = new ArrayList<>();
        goods.addAll(shopCart.getShoppingSingleMap().keySet());
        this.checkAllIcon=checkAllIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_bottom_dialog_layout, parent, false);
        return new DishHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DishHolder dishHolder = (DishHolder) holder;

        final MyMarketShopCartGoodsBean item=getGoods(position);
        if (item!=null){
            dishHolder.nameView.setText(item.getGoodsName());
            dishHolder.priceView.setText("￥"+ Tool.rvZeroAndDot(item.getGoodsPrice()));
            // The count is looked up with the item as key and unboxed to int.
            final int count=shopCart.getShoppingSingleMap().get(item);
            dishHolder.countView.setText(""+count);
            GlideLoadUtils.getInstance().glideLoad(context,item.getGoodsPic(),dishHolder.iconView,R.mipmap.default_goods_icon);

            if (item.isChecked()){
                dishHolder.checkView.setImageResource(R.mipmap.check_select);
            }else{
                dishHolder.checkView.setImageResource(R.mipmap.check_no_select);
            }

            // The position used here is the one captured at bind time; an add refreshes only this
            // row, so the row keeps that index.
            dishHolder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a true result from the cart refreshes the row and informs the
                    // listeners; a false result leaves the view as it is.
                    boolean tag=shopCart.addShoppingSingle(item);
                    if (tag){
                        notifyItemChanged(position);
                        if (goodsListener!=null){
                            Logger.d("ShopCarDialogAdapter点击了加",new Object[0]);
                            goodsListener.onItemClick(v,position,item.getGoodsId());
                        }
                        if (selectListener!=null){
                            Logger.d("dev==popimp==>ShopCarDialogAdapter点击了加",new Object[0]);
                            selectListener.onItemClick(v,position,item.getGoodsId());
                        }
                    }
                }
            });

            dishHolder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean tag=shopCart.subShoppingSingle(item);
                    if (tag){
                        // The list is rebuilt from the map's keys so the rows match whatever goods
                        // the map holds after the decrease, and a full refresh follows because row
                        // positions may shift.
                        goods.clear();
                        goods.addAll(shopCart.getShoppingSingleMap().keySet());
                        selectedCount=shopCart.getGoodsSortAccount();
                        notifyDataSetChanged();
                        // Decreases reach both listeners through onItemLongClick, with the
                        // position from before the rebuild.
                        if (goodsListener!=null){
                            goodsListener.onItemLongClick(v,position,item.getGoodsId());
                        }
                        if (selectListener!=null){
                            selectListener.onItemLongClick(v,position,item.getGoodsId());
                        }
                    }
                }
            });

            dishHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The row's checked flag is not changed here; the selection listener receives
                    // the position and item and decides what to do.
                    if (selectListener!=null){
                        selectListener.onCountChanged(position,item);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public MyMarketShopCartGoodsBean getGoods(int index){
        return goods.get(index);
    }

    /**
     * Marks every row, shows the selected icon on the header view and redraws.
     */
    public void checkAll(){
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setChecked(true);
        }
        checkAllIcon.setImageResource(R.mipmap.check_select);
        notifyDataSetChanged();
    }

    /**
     * Unmarks every row, shows the unchecked icon on the header view and redraws.
     */
    public void uncheckAll(){
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).setChecked(false);
        }
        checkAllIcon.setImageResource(R.mipmap.uncheck_icon);
        notifyDataSetChanged();
    }

    /**
     * Returns false at the first unchecked row without touching the icon. When every row is
     * checked, including when the list is empty, it sets the header icon to selected and returns
     * true. Example: with three goods and the second unchecked, it returns false after two checks.
     */
    public boolean isAllChecked(){

        for (int i = 0; i < goods.size(); i++) {
            if (!goods.get(i).isChecked()){
                return false;
            }
        }
        checkAllIcon.setImageResource(R.mipmap.check_select);
        return true;
    }

    /**
     * Receives add, decrease and check-mark clicks; null stops them being forwarded.
     */
    public void setSelectListener(ShopCartListener listener){
        selectListener=listener;
    }

    /**
     * Receives only add and decrease clicks.
     */
    public void setGoodsListener(ItemClickListener listener){
        goodsListener=listener;
    }



    private class DishHolder extends RecyclerView.ViewHolder {
        private TextView nameView, priceView, countView;
        private ImageView addView, removeView;
        private LinearLayout itemLayout;

        private ImageView iconView,checkView;

        public DishHolder(View root) {
            super(root);

            nameView = (TextView) root.findViewById(R.id.right_dish_name);
            priceView = (TextView) root.findViewById(R.id.right_dish_price);
            itemLayout = (LinearLayout) root.findViewById(R.id.right_dish_item);
            addView = (ImageView) root.findViewById(R.id.right_dish_add_iv);
            removeView = (ImageView) root.findViewById(R.id.right_dish_remove);
            countView = (TextView) root.findViewById(R.id.right_dish_account);

            iconView=root.findViewById(R.id.icon_iv);
            checkView=root.findViewById(R.id.check_iv);

        }
    }

}
