package com.priletec.supermarket.listener;

import android.view.View;

import com.priletec.supermarket.bean.MyMarketShopCartGoodsBean;

/**
 * Receives item clicks and long clicks with position and user name, plus count changes carrying a
 * flag and the affected cart goods bean.
 */
public interface ShopCartListener {
	void onItemClick(View view, int postion, String userName);
	void onItemLongClick(View view, int postion, String userName);

	void onCountChanged(int flag, MyMarketShopCartGoodsBean bean);
}
