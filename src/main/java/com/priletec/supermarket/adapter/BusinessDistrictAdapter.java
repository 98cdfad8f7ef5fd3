/*
 * Shows a single-choice list of business districts. A row is marked with check_select when its
 * layout position equals selectedIndex. Tapping a row stores that position and the district name
 * in the public fields and redraws the list, so the caller can read selectedIndex and selectedName
 * to learn the choice.
 */
package com.priletec.supermarket.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.priletec.supermarket.R;
import com.priletec.supermarket.bean.SelectTradeArealdBean;

import java.util.ArrayList;
import java.util.List;

public class BusinessDistrictAdapter extends BaseQuickAdapter<SelectTradeArealdBean.DataBean.ListBean, BaseViewHolder> {

    private Context context;   //声明一个Context对象
    /**
     * One flag per list item, filled once in the constructor.
     */
    private List<Boolean> checkStates;//定义状态集合
    public int selectedIndex = 0;
    public String selectedName = "";

    /**
     * selectedIndex must be -1 or a valid index into list, because checkStates.set throws for any
     * other value. -1 marks no row, since no layout position equals it.
     */
    public BusinessDistrictAdapter(Context context, List list, int selectedIndex) {
        super(R.layout.item_choose_business_list_layout, list);
        this.context = context;
        checkStates = new ArrayList<>();
        for (int cnt = 0; cnt < list.size(); cnt++) {
            checkStates.add(false);
        }

        if (selectedIndex!=-1) {
            checkStates.set(selectedIndex, true);
        }
        this.selectedIndex = selectedIndex;

    }

    @Override
    protected void convert(BaseViewHolder helper, final SelectTradeArealdBean.DataBean.ListBean item) {
        helper.setText(R.id.business_district_name_tv, item.getName());

        if (helper.getLayoutPosition() == selectedIndex) {
            helper.setImageResource(R.id.check_cb, R.mipmap.check_select);
        } else {
            helper.setImageResource(R.id.check_cb, R.mipmap.check_no_select);
        }

        LinearLayout layout = helper.getView(R.id.choose_business_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is tapped rather than captured at bind time,
                // so it matches the row's current place in the list.
                selectedIndex = helper.getLayoutPosition();
                selectedName = item.getName();
                // Redrawing all rows moves the check_select image to the tapped row and clears it
                // from the one chosen before.
                notifyDataSetChanged();
            }
        });
    }

}
