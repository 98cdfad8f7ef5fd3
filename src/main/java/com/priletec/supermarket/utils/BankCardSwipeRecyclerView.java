package com.priletec.supermarket.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * The bank card list: a {@link SwipeRecyclerView} whose rows slide to show their unbind menu.
 */
public class BankCardSwipeRecyclerView extends SwipeRecyclerView {

    public BankCardSwipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BankCardSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BankCardSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
