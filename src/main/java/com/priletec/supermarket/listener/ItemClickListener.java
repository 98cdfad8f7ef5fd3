/*
 * Receives click and long-click events for a list item, with its position and a user name.
 */
package com.priletec.supermarket.listener;

import android.view.View;

public interface ItemClickListener {
	void onItemClick(View view, int postion, String userName);
	void onItemLongClick(View view, int postion, String userName);
}
