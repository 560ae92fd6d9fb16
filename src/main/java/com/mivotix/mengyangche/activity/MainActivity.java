/*
 * Hosts the home, orders and me fragments in one pager, where selectTab is the single place that
 * moves the pager and keeps each tab's selected state in step with it. Taps on the three tab views
 * and the showOrder check in onResume both go through selectTab. showOrder is cleared before it is
 * acted on, so one request switches to the orders tab once.
 */
package com.mivotix.mengyangche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.fragment.PersonalFragment;
import com.mivotix.mengyangche.adapter.MainPagerAdapter;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.fragment.HomeFragment;
import com.mivotix.mengyangche.fragment.UserOrderFragment;
import com.mivotix.mengyangche.weight.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the home, orders and me tabs over a pager that doesn't swipe, chosen from the
 * bottom bar. PayResultActivity sets showOrder (and the extra "type") to open the orders tab.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so another screen can set it before this instance resumes, and it outlives any one
     * instance.
     */
    public static boolean showOrder = false;
    /**
     * These indexes must match both the order fragments are added in onCreate and the order of the
     * tabs array.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ORDER = 1;
    public static final int TAB_ME = 2;

    private NoScrollViewPager viewPager;
    private TextView[] tabs;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.vp_main);
        // The index in this array is passed straight to selectTab, so its order must match the
        // TAB_ constants.
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_order), findViewById(R.id.tv_tab_me)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        fragments.add(new HomeFragment());
        fragments.add(new UserOrderFragment());
        fragments.add(PersonalFragment.getInstance());
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setScrollable(false);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        adapter.setList(fragments);
        selectTab(TAB_HOME);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the first intent and read a
        // stale "type".
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (showOrder) {
            // Cleared first so the next resume does not switch again; a missing "type" extra reads
            // as 0.
            showOrder = false;
            ((UserOrderFragment) fragments.get(TAB_ORDER)).setType(getIntent().getIntExtra("type", 0));
            selectTab(TAB_ORDER);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }

    public void selectTab(int index) {
        // Passing false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }
}
