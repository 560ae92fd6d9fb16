/*
 * Pages a ViewPager through the fragments in a list the caller supplies via setList, which also
 * notifies the pager; until then the count is 0. saveState returns null, so the adapter adds no
 * state of its own to the pager's saved state.
 */
package com.mivotix.mengyangche.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> list;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        if(list == null)
            return 0;
        return list.size();
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    public void setList(List<Fragment> list){
        this.list = list;
        notifyDataSetChanged();
    }
}
