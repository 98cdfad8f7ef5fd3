/*
 * Backs a ViewPager with a fixed list of BaseFragment pages. The page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.priletec.supermarket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.priletec.supermarket.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment页面的adapter
 */

public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public HomePagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        // The caller's list is kept by reference, not copied. A position outside it makes getItem
        // throw IndexOutOfBoundsException.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    //根据position取得对应的Fragment
    public BaseFragment getFragment(int position){
        // getItem calls this same lookup, so callers reach the same fragment instance the pager
        // was given.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
