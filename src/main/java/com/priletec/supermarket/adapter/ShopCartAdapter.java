/*
 * Renders cart lines grouped by shop, with per-item and per-shop selection, quantity buttons and
 * links to goods and shop pages. A row shows a shop header when its shop id differs from the
 * previous row's, so rows of one shop must sit next to each other. Item and shop selection live on
 * the CartlistBean objects of the list passed in, which this adapter changes directly. Toggling an
 * item recomputes the shop flag of each row whose isFirst is 1, and toggling such a row's shop
 * flag copies it to all items of that shop. Quantity buttons tell the count listeners the new
 * value, then store it and redraw, and on every bind the selection listener, when set, learns
 * whether every item is selected.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.ShopCartBean;
import com.priletec.supermarket.utils.ImageLodingUtil;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter {
    
    private Context context;
    /**
     * The caller's list is held as given, and clicks change its elements.
     */
    private List<ShopCartBean.CartlistBean> cartItems;

    private View footerView;

    private ItemListener itemListener;
    private CountIncreaseListener increaseListener;
    private CountDecreaseListener decreaseListener;

    private SelectAllListener selectAllListener;
    /**
     * Hold the price and old price from the most recent bind that set them, used to hide an old
     * price that equals the price.
     */
    String lastPrice ="";
    String lastOldPrice ="";
    public ShopCartAdapter(Context context, List<ShopCartBean.CartlistBean> items) {
        this.context = context;
        this.cartItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ShopCartHolder) holder, position);
    }

    public ShopCartHolder createHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.item_shopcart, parent, false);
        return new ShopCartHolder(view);
    }

    public void bindItem(ShopCartHolder holder, final int position) {

        // The first row always shows a header, later rows only where the shop id changes; for
        // example ids A, A, B show headers on rows 0 and 2.
        if (position > 0) {
            if (TextUtils.equals(cartItems.get(position).getShopId(), cartItems.get(position - 1).getShopId())) {
                holder.headerLayout.setVisibility(View.GONE);
            } else {
                holder.headerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.headerLayout.setVisibility(View.VISIBLE);
        }
        // The footer is hidden on every row, whatever the next row's shop id.
        if (position<cartItems.size()-1){
            if (TextUtils.equals(cartItems.get(position).getShopId(), cartItems.get(position + 1).getShopId())){
                holder.footLayout.setVisibility(View.GONE);
            }else{
                holder.footLayout.setVisibility(View.GONE);
            }
        }else{
            holder.footLayout.setVisibility(View.GONE);
        }

        // The intro text is blanked on each bind so a reused row shows none.
        holder.introView.setText("");

        if (!TextUtils.isEmpty(cartItems.get(position).getProductName())){

            holder.clothNameView.setText(cartItems.get(position).getProductName());
            holder.clothNameView.setVisibility(View.VISIBLE);

        }else{
            // Views hidden here are made visible again when a later item has the value.
            holder.clothNameView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cartItems.get(position).getShopName())){

            holder.shopNameView.setText(cartItems.get(position).getShopName());
            holder.shopNameView.setVisibility(View.VISIBLE);

        }else{
            holder.shopNameView.setVisibility(View.GONE);
        }

        holder.countView.setText(""+cartItems.get(position).getCount());
        if (!TextUtils.isEmpty(cartItems.get(position).getPrice())){
            String price=cartItems.get(position).getPrice();
            lastPrice =cartItems.get(position).getPrice();

            SpannableString redPrice = new SpannableString(price);

            // AbsoluteSizeSpan with one argument measures in pixels.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(22);
            StyleSpan styleSpan=new StyleSpan(Typeface.BOLD);

            // For "12.50" the dot is at 2, so the size span covers "50" (3 to 5) and the bold span
            // covers "12" (0 to 2); a price without a dot gets no spans.
            if(price.contains(".")){
                int stringLength = price.indexOf(".");
                redPrice.setSpan(sizeSpan,stringLength+1,price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                redPrice.setSpan(styleSpan,0,stringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.redPriceView.setText(redPrice);
            holder.redPriceView.setVisibility(View.VISIBLE);
        }else{
            holder.redPriceView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cartItems.get(position).getOldprice())){
            // The old price must parse as a double, otherwise parseDouble throws
            // NumberFormatException; the parsed value goes through Tool.doubleToString before the
            // yen sign is added.
            holder.grayPriceView.setText("¥"+ Tool.doubleToString(Double.parseDouble(cartItems.get(position).getOldprice()))); //原价
            holder.grayPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            holder.grayPriceView.setVisibility(View.VISIBLE);
             // The comparison below is on raw strings, so "10" and "10.00" differ and the old
             // price stays visible.
             lastOldPrice =cartItems.get(position).getOldprice();

            //价格相等时不显示原价
           if(!TextUtils.isEmpty(lastPrice)&&!TextUtils.isEmpty(lastOldPrice)&& lastPrice.equals(lastOldPrice)){
               holder.grayPriceView.setVisibility(View.GONE);
           }

        }else{
            holder.grayPriceView.setVisibility(View.GONE);
        }

        // Nothing is loaded when the picture or the context is null.
        if(cartItems.get(position).getDefaultPic()!=null){
            String defaultPic=cartItems.get(position).getDefaultPic();
            if (context !=null){
                ImageLodingUtil.getInstance(context).setImageLoaderNoCache(defaultPic, holder.picView,R.mipmap.default_goods_icon,R.mipmap.default_goods_icon);

            }
        }

        // Runs on every bind and scans the whole list: an empty list or any unselected item
        // reports false.
        if(selectAllListener!=null){

            boolean isAllSelect=!cartItems.isEmpty();

            for (int i = 0; i < cartItems.size(); i++) {

                if(!cartItems.get(i).getIsSelect()){
                    isAllSelect=false;
                    break;
                }

            }

            selectAllListener.onSelectAllChanged(isAllSelect);

        }

        if(cartItems.get(position).getIsSelect()){
            holder.clothSelectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.cart_selected));
        }else{
            holder.clothSelectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.cart_unselected));
        }

        // The shop icon reads this row's own shop flag, which the click handlers below change only
        // on rows whose isFirst is 1.
        if(cartItems.get(position).getIsShopSelect()){
            holder.shopSelectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.cart_selected));
        }else{
            holder.shopSelectIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.cart_unselected));
        }

        holder.minusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count;
                // A count is only lowered while above 1, so this button never takes a line below
                // 1; for example count 3 sends 2 to the listener, which is called before the bean
                // is updated.
                if (cartItems.get(position).getCount() > 1) {
                    count =  cartItems.get(position).getCount()-1;
                    if (decreaseListener != null) {
                        decreaseListener.onCountDecrease(position,cartItems.get(position).getGoodsId(),cartItems.get(position).getShopId(),count);
                    }
                    cartItems.get(position).setCount(count);
                    notifyDataSetChanged();
                }
            }
        });

        holder.addIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count;
                // There is no upper bound; the listener gets the new count before the bean is set.
                count = cartItems.get(position).getCount() + 1;
                if (increaseListener != null) {
                    increaseListener.onCountIncrease(position,cartItems.get(position).getGoodsId(),cartItems.get(position).getShopId(),count);
                    Log.e("goodsId",cartItems.get(position).getId()+"ShopCartAdapter");
                }
                cartItems.get(position).setCount(count);
                notifyDataSetChanged();
            }
        });

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the picture and the name open the goods page with this item's goods id.
                SkipUtils.toGoodsDetails(context, String.valueOf(0),cartItems.get(position).getGoodsId());

            }
        });

        holder.clothNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipUtils.toGoodsDetails(context, String.valueOf(0),cartItems.get(position).getGoodsId());

            }
        });

        holder.marketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop page for this row's shop id.
                SkipUtils.toMarketDetail(context,cartItems.get(position).getShopId());

            }
        });

        holder.clothSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips this item's flag; then every row whose isFirst is 1 gets its shop flag
                // recomputed.
                cartItems.get(position).setSelect(!cartItems.get(position).getIsSelect());

                //店铺内商品全部选中时勾选店铺
                for(int i=0;i<cartItems.size();i++){

                    // For each such row, the inner loop scans the whole list for items of the same
                    // shop and stops at the first unselected one; for example, shop items
                    // selected, selected, unselected give false.
                    if (cartItems.get(i).getIsFirst()==1){

                        boolean isAll=true;

                        for(int j=0;j<cartItems.size();j++){
                            if (TextUtils.equals(cartItems.get(j).getShopId(),cartItems.get(i).getShopId())){
                                if(!cartItems.get(j).getIsSelect()){
                                    isAll=false;

                                    break;
                                }else {
                                    isAll=true;
                                }

                            }
                        }

                        cartItems.get(i).setShopSelect(isAll);
                    }

                }

                // A full refresh is needed because shop header rows elsewhere in the list may
                // change icon.
                notifyDataSetChanged();

            }
        });

        holder.shopSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a row whose isFirst is 1 reacts; the shop icon on other rows does nothing.
                if (cartItems.get(position).getIsFirst()==1){
                    cartItems.get(position).setShopSelect(!cartItems.get(position).getIsShopSelect());

                    for (int i=0;i<cartItems.size();i++){
                        if (TextUtils.equals(cartItems.get(i).getShopId(),cartItems.get(position).getShopId())){
                            // Every item of the shop, this row included, takes the new shop flag.
                            cartItems.get(i).setSelect(cartItems.get(position).getIsShopSelect());
                        }
                    }

                    notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Reads the count straight from the bean at that position and throws for an index outside the
     * list.
     */
    public int getCountAt(int position) {
        return cartItems.get(position).getCount();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and a non-null footerView adds one.
        int count = cartItems == null ? 0 : cartItems.size();
        if (footerView != null) {
            count += 1;
        }
        return count;
    }

    public void setItemListener(ItemListener listener) {
        this.itemListener = listener;
    }

    public void setIncreaseListener(CountIncreaseListener listener) {
        this.increaseListener = listener;
    }

    public void setDecreaseListener(CountDecreaseListener listener) {
        this.decreaseListener = listener;
    }

    public void setSelectAllListener(SelectAllListener listener){
        selectAllListener=listener;
    }

    class ShopCartHolder extends RecyclerView.ViewHolder {

        private LinearLayout headerLayout;
        private LinearLayout footLayout;
        private TextView shopNameView;
        private TextView clothNameView;
        private TextView countView;
        private TextView redPriceView;
        private TextView grayPriceView;
        private TextView introView;
        private ImageView clothSelectIcon,clothSelectIcon2;
        private ImageView shopSelectIcon,shopSelectIcon2;
        private ImageView minusIcon;
        private ImageView addIcon;
        private ImageView picView;
        private LinearLayout marketLayout;

        public ShopCartHolder(View itemView) {
            super(itemView);

            headerLayout = (LinearLayout) itemView.findViewById(R.id.ll_shopcart_header);
            footLayout = (LinearLayout) itemView.findViewById(R.id.shoping_cart_foot_lay_tv);
            shopSelectIcon = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_shopselect);
            shopNameView = (TextView) itemView.findViewById(R.id.tv_item_shopcart_shopname);
            clothNameView = (TextView) itemView.findViewById(R.id.tv_item_shopcart_clothname);
            countView = (TextView) itemView.findViewById(R.id.et_item_shopcart_cloth_num);
            introView=itemView.findViewById(R.id.tv_item_shopcart_intro);
            clothSelectIcon = (ImageView) itemView.findViewById(R.id.tv_item_shopcart_clothselect);
            minusIcon = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_minus);
            addIcon = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_add);
            picView = (ImageView) itemView.findViewById(R.id.iv_item_shopcart_cloth_pic);
            marketLayout = (LinearLayout) itemView.findViewById(R.id.market_detail_ll);
            redPriceView=itemView.findViewById(R.id.tv_item_shopcart_red_price);
            grayPriceView=itemView.findViewById(R.id.tv_item_shopcart_gray_price);
            clothSelectIcon2=itemView.findViewById(R.id.tv_item_shopcart_clothselect);
            shopSelectIcon2=itemView.findViewById(R.id.iv_item_shopcart_shopselect);


        }
    }

    public interface ItemListener {

    }

    public interface CountIncreaseListener {
        /**
         * newCount is the count after the change, and id is the item's goods id.
         */
        void onCountIncrease(int position,String id,String shopId,int newCount);
    }

    public interface CountDecreaseListener {
        void onCountDecrease(int position,String id,String shopId,int newCount);
    }

    public interface SelectAllListener{

        /**
         * True only when the list is non-empty and every item is selected.
         */
        void onSelectAllChanged(boolean isAllSelected);

    }

}
