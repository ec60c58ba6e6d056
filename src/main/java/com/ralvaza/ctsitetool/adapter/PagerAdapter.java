/*
 * Serves fragments by position from the list given at construction. The list is held as the same
 * reference, so changing it elsewhere changes what getItem and getCount report.
 */
package com.ralvaza.ctsitetool.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through a fixed list of fragments.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
