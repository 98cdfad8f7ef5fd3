/*
 * Lists the user's bound bank cards so one can be picked. Each row shows the bank name, the last
 * four card digits with a debit or credit label, and a check box. The check box icon marks the
 * card at selectedIndex. setSelectedIndex moves that mark and redraws every row, and taps on the
 * check box reach the base adapter's item-child click listener.
 */
package com.priletec.supermarket.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.QueryBankCardBean;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter2 extends BaseQuickAdapter<QueryBankCardBean.DataBean.BindCardListBean, BaseViewHolder> {
    /**
     * Scratch label rewritten on every convert call: card type 1 gives the debit-card text, any
     * other value the credit-card text.
     */
    String type = "";
    /**
     * Index into cards of the marked card; it starts at the first card.
     */
    int selectedIndex = 0;

    List<QueryBankCardBean.DataBean.BindCardListBean> cards = new ArrayList<>();

    public BankCardAdapter2(List<QueryBankCardBean.DataBean.BindCardListBean> cards) {
        super(R.layout.item_choose_banklist_layout, cards);
        this.cards = cards;

    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBankCardBean.DataBean.BindCardListBean item) {
        helper.setText(R.id.bank_name_tv, item.getBankName());
        String mBankNumber = item.getBankCardNo();
        if (item.getCardType() == 1) {
            type = "借记卡";
        } else {
            type = "信用卡";
        }

        if (null != item.getBankCardNo() && !"".equals(item.getBankCardNo())) {
            // Example: number "6222000011112345" with type 1 shows "尾号2345借记卡", that is the last
            // four digits followed by the type label.
            helper.setText(R.id.bank_num_tv, "尾号" + mBankNumber.substring(mBankNumber.length() - 4, mBankNumber.length()) + type);
        }

        CheckBox checkBox = helper.getView(R.id.check_cb);
        // The row whose card-number reference is identical to the one held by cards[selectedIndex]
        // gets check_icon; every other row gets no_check_icon.
        if (cards.get(selectedIndex).getBankCardNo() == item.getBankCardNo()) {
            checkBox.setChecked(true);
            checkBox.setButtonDrawable(R.mipmap.check_icon);
        } else {
            checkBox.setChecked(true);
            checkBox.setButtonDrawable(R.mipmap.no_check_icon);
        }
        helper.addOnClickListener(R.id.check_cb);

    }

    /**
     * notifyDataSetChanged rebinds all rows, so the previously marked row switches back to
     * no_check_icon.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
