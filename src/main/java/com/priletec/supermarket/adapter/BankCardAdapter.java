/*
 * Shows the user's bound bank cards in a RecyclerView, one card picture per row. The RecyclerView
 * callbacks onCreateViewHolder and onBindViewHolder hand off to createCardViewHolder and bindView.
 * Those inflate the row layout, look up its views once in BankCardViewHolder, and fill them from
 * the card at that position. The adapter keeps the list reference it was given, so rows reflect
 * changes to that list once the caller notifies the adapter. Tapping a card opens its detail, and
 * tapping delete passes the card to the listener.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryBankCardBean;
import com.priletec.supermarket.utils.SkipUtils;
import com.priletec.supermarket.utils.Tool;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter type, so onBindViewHolder has to cast the holder back to
 * BankCardViewHolder.
 */
public class BankCardAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows map one to one to entries here; bindView indexes this list by adapter position.
     */
    private List<QueryBankCardBean.DataBean.BindCardListBean> bankCards;

    /**
     * Callback for the row's delete button; it receives the card of the tapped row, and removing
     * the card is left to the implementer.
     */
    public interface OnBankCardDeleteListener {
        public void onDeleteClick(QueryBankCardBean.DataBean.BindCardListBean bankCard);
    }
    /**
     * Optional; onClick skips the call when it is null. No setter
     * appears in this class.
     */
    private OnBankCardDeleteListener listener;

    /**
     * The LayoutInflater is built from the given context once and reused for every row.
     */
    public BankCardAdapter(Context context, List<QueryBankCardBean.DataBean.BindCardListBean> bankCards) {
        this.context = context;
        this.bankCards = bankCards;
        inflater = LayoutInflater.from(context);
    }

    public BankCardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's root params apply.
        View view = inflater.inflate(R.layout.item_bank_card_pic_layout, parent, false);
        BankCardViewHolder bankCardHolder = new BankCardViewHolder(view);
        return bankCardHolder;
    }

    public void bindView(final BankCardViewHolder holder, final int position) {
        // The bank name both labels the row and selects the logo through Tool.getBankCardIcId.
        String bankName = bankCards.get(position).getBankName();
        holder.bankNameView.setText(bankName);
        holder.bankLogoView.setImageResource(Tool.getBankCardIcId(bankName));
        // A cardType of 1 shows the debit card label; any other value shows the credit card label.
        if(bankCards.get(position).getCardType() == 1){
            holder.cardTypeView.setText("储蓄卡");

        }else {
            holder.cardTypeView.setText("信用卡");

        }

        String bankNum = bankCards.get(position).getBankCardNo();
        StringBuilder sb = new StringBuilder(bankNum);
        // Masks everything except the last four characters, so "6222021234567890" becomes "****
        // **** **** 7890"; the number needs at least four characters, or the end index goes
        // negative and replace throws.
        sb.replace(0, bankNum.length() - 4, "**** **** **** ");

        holder.bankNumberView.setText(sb);

        // Backgrounds cycle through four images by row position; for example, row 5 gives 5 % 4 =
        // 1 and gets bankcard2_bg.
        switch (position % 4){
            case 0:
                holder.bgLayout.setBackgroundResource(R.mipmap.bankcard1_bg);
                break;
            case 1:
                holder.bgLayout.setBackgroundResource(R.mipmap.bankcard2_bg);
                break;
            case 2:
                holder.bgLayout.setBackgroundResource(R.mipmap.bankcard3_bg);
                break;
            case 3:
                holder.bgLayout.setBackgroundResource(R.mipmap.bankcard4_bg);
                break;
        }

        // a tap on the card opens its detail, where it can be unbound
        holder.bankCardPicLayout.setOnClickListener(v -> SkipUtils.toBankCardDetail(context, bankCards.get(position)));
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onDeleteClick(bankCards.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return bankCards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same card layout.
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only ever creates BankCardViewHolder
        // instances.
        bindView((BankCardViewHolder)holder, position);
    }

    /**
     * Finds the row's views once when the holder is created, so bindView does no lookups.
     */
    public class BankCardViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout bankCardPicLayout;
        public ImageView bankLogoView;
        public TextView bankNameView;
        public TextView cardTypeView;
        public TextView bankNumberView;

        public TextView defaultView;    // 默认按钮
        public TextView deleteView; // 删除按钮

        public RelativeLayout bgLayout; // 背景

        public BankCardViewHolder(View view) {
            super(view);
            bankCardPicLayout = (LinearLayout)view.findViewById(R.id.bank_card_pic_ll);
            bgLayout = view.findViewById(R.id.rl_bg);
            bankLogoView = (ImageView)view.findViewById(R.id.bank_logo_bg_iv);
            bankNameView = (TextView)view.findViewById(R.id.bank_name_tv);
            cardTypeView = (TextView)view.findViewById(R.id.bank_card_type_tv);
            bankNumberView = (TextView)view.findViewById(R.id.bank_number_tv);
            defaultView = (TextView)view.findViewById(R.id.defaut_bank_card_tv);
            deleteView = (TextView)view.findViewById(R.id.tv_item_delete);
        }
    }
}
