package com.mivotix.mengyangche.adapter;

import android.support.v4.app.FragmentManager;

/**
 * The pager of fragments, under the name its screens use: the same as MainPagerAdapter.
 */
public class MFragmentAdapter extends MainPagerAdapter {

    public MFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
