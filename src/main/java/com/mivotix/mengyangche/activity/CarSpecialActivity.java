/*
 * Shows a parts-store screen whose tabs come from the channel-list endpoint. init sizes the tab
 * indicator and calls requestChannelList, whose success callback flattens every container's items
 * into datas and calls initNavigationHSV to rebuild the RadioGroup and the pager adapter. A hidden
 * placeholder tab sits at index 0, so tab index, RadioButton id and page position all line up, and
 * page 0 is a plain HomeNativeFragment. The page listener and the checked-change listener drive
 * each other: selecting a page clicks the matching button, and checking a button moves the pager,
 * animates the indicator and scrolls the tab strip.
 */
package com.mivotix.mengyangche.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseActivity;
import com.mivotix.mengyangche.bean.NewHomeList;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.fragment.HomeNativeFragment;
import com.mivotix.mengyangche.util.DensityUtil;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.NetworkUtil;
import com.mivotix.mengyangche.weight.NoScrollViewPager;
import com.mivotix.mengyangche.weight.SyncHorizontalScrollView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 汽配卖场页面
 */

public class CarSpecialActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.title_recent)
    TextView titleRecent;
    @BindView(R.id.iv_title_r)
    ImageView ivTitleR;
    @BindView(R.id.aty_top)
    RelativeLayout atyTop;
    @BindView(R.id.tvHandpick)
    TextView tvHandpick;
    @BindView(R.id.imgHandpick)
    ImageView imgHandpick;
    @BindView(R.id.relHandpick)
    RelativeLayout relHandpick;
    @BindView(R.id.tvLine)
    TextView tvLine;
    @BindView(R.id.rg_nav_content)
    RadioGroup rgNavContent;
    @BindView(R.id.iv_nav_indicator)
    ImageView ivNavIndicator;
    @BindView(R.id.mHsv)
    SyncHorizontalScrollView mHsv;
    @BindView(R.id.rl_nav)
    RelativeLayout rlNav;
    @BindView(R.id.iv_nav_left)
    ImageView ivNavLeft;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.rl_tab)
    RelativeLayout rlTab;
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.load_state_img)
    ImageView loadStateImg;
    @BindView(R.id.load_state_tv1)
    TextView loadStateTv1;
    @BindView(R.id.load_state_tv)
    TextView loadStateTv;
    @BindView(R.id.load_state_btn)
    Button loadStateBtn;
    @BindView(R.id.state_fail)
    LinearLayout stateFail;
    /**
     * Rebuilt on each selection; fillAfter keeps the indicator at the target offset once the
     * animation ends.
     */
    TranslateAnimation animation;
    private LayoutInflater mInflater;
    /**
     * Shared by reference with the pager adapter, so clearing and refilling it changes what
     * getCount and getItem see; after a load it holds the placeholder at index 0 followed by every
     * channel in order.
     */
    private List<NewHomeList.DataBean.ContainersBean.ItemsBean> datas = new ArrayList<>();

    /**
     * One seventh of the screen width: tab buttons are this plus 10dp wide, and the indicator is
     * this minus 40px; a 1080px screen gives 154, so the indicator is 114px.
     */
    private int indicatorWidth;
    private NewHomeList.DataBean.ContainersBean.ItemsBean resBean;
    /**
     * Index of the checked tab, equal to the RadioButton id and the page position; it starts at 0,
     * the hidden placeholder.
     */
    private int selectedId = 0;
    /**
     * Static, so its value carries over between activity instances; it is the x the next indicator
     * animation starts from.
     */
    private static int currentIndicatorLeft = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_special);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        titleRecent.setText("汽配卖场");
        ivTitleR.setImageResource(R.drawable.sousuo_2);
        //初始化导航栏数据
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        indicatorWidth = metrics.widthPixels / 7;
        ViewGroup.LayoutParams indicatorParams = ivNavIndicator.getLayoutParams();
        indicatorParams.width = indicatorWidth - 40;
        ivNavIndicator.setLayoutParams(indicatorParams);
        mHsv.setArrows(rlNav, ivNavLeft, ivNavRight, this);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only picks which view shows first; the request below runs either way, and its callbacks
        // set the final visibility.
        if (NetworkUtil.isNetworkAvailable(this)) {
            stateFail.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setVisibility(View.GONE);
            stateFail.setVisibility(View.VISIBLE);
        }
        // Retry reissues the same request; a successful response hides the failure view again.
        loadStateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestChannelList();
            }
        });
        requestChannelList();
    }

    //初始化标签数据
    private void initNavigationHSV() {
        // Clearing first lets a retry or a second response rebuild the tabs without duplicate
        // buttons.
        rgNavContent.removeAllViews();

        // An empty-named item at index 0 shifts every channel to index 1 and up, which is where
        // the adapter starts giving pages channel arguments.
        resBean = new NewHomeList.DataBean.ContainersBean.ItemsBean();
        resBean.Name = "";
        datas.add(0, resBean);
        for (int i = 0; i < datas.size(); i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.home_nav_radiogroup_item, null);
            // Using the loop index as the view id lets onCheckedChanged treat checkedId directly
            // as the child and page index.
            rb.setId(i);
            LogUtils.d(" HomeFragmentV2", "  datas.get(i).getName()..." + datas.get(i).Name);
            rb.setText(datas.get(i).Name);
            // At density 3 this is 30px, so with indicatorWidth 154 each button is 184px wide.
            int padding = DensityUtil.dp2px(this, 10);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(indicatorWidth
                    + padding, ViewGroup.LayoutParams.MATCH_PARENT);
            rb.setLayoutParams(params);
            rgNavContent.addView(rb);
            // The placeholder button stays in the group to keep indices aligned, but it is never
            // shown.
            if (i == 0) {
                rb.setVisibility(View.GONE);
            }
        }
        RadioButton firstItem = (RadioButton) rgNavContent.getChildAt(0);
        firstItem.setChecked(false);
        ivNavIndicator.setVisibility(View.GONE);

        // Called on every rebuild, replacing the previous pager and group listeners.
        setListeners();
        // Created fresh on each rebuild and handed to the adapter as page 0, with no arguments.
        Fragment indexFragment = new HomeNativeFragment();

        if (this != null) {
            TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), datas, indexFragment);
            mViewPager.setAdapter(mAdapter);
        }
        // Returns to the previously checked index; on the first load this is 0, the placeholder
        // page.
        mViewPager.setCurrentItem(selectedId);
    }

    private void setListeners() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Clicking the matching button checks it, which runs onCheckedChanged and so moves
                // the indicator and the strip; the bound check skips positions that have no
                // button.
                if (rgNavContent != null && rgNavContent.getChildCount() > position) {
                    rgNavContent.getChildAt(position).performClick();
                }
                // Needs at least two buttons, since child 1 is dereferenced without a null check.
                RadioButton firstItem = (RadioButton) rgNavContent.getChildAt(1);
                firstItem.setChecked(false);
                ivNavIndicator.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the child index because each button's id was set to its loop index.
                selectedId = checkedId;
                if (rgNavContent.getChildAt(selectedId) != null) {
                    // Slides from the stored offset to the new button's left edge in 100ms at
                    // constant speed.
                    animation = new TranslateAnimation(
                            currentIndicatorLeft, rgNavContent.getChildAt(selectedId)
                            .getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    ivNavIndicator.startAnimation(animation);
                    for (int i = 0; i < datas.size(); i++) {
                        RadioButton homeNav = (RadioButton) rgNavContent.getChildAt(i);
                        if (selectedId == i) {
                            ivNavIndicator.setVisibility(View.VISIBLE);
                            imgHandpick.setVisibility(View.GONE);
                        } else {
                            ivNavIndicator.setVisibility(View.GONE);
                        }
                        // Each pass re-attaches a click listener that shows the indicator and
                        // hides imgHandpick when the button is tapped.
                        homeNav.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ivNavIndicator.setVisibility(View.VISIBLE);
                                imgHandpick.setVisibility(View.GONE);
                            }
                        });
                    }
                    mViewPager.setCurrentItem(selectedId);
                    // Stored as the start point of the next animation.
                    currentIndicatorLeft = rgNavContent.getChildAt(selectedId).getLeft();
                    // Scrolls so the selected button sits two slots from the left: with 184px
                    // buttons and selectedId 4, 736 - 368 = 368; for indices 0 and 1 the target is
                    // negative. Child 2 must exist, so this needs the placeholder plus at least
                    // two channels.
                    mHsv.smoothScrollTo((selectedId > 1 ? rgNavContent.getChildAt(selectedId).getLeft() : 0) - rgNavContent.getChildAt(2).getLeft(), 0);
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.iv_title_r})
    public void onViewClicked(View view) {
        // Only btn_back has a case; a tap on iv_title_r matches nothing.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    // 请求频道数据
    private void requestChannelList() {
        // Posts an empty parameter map to the channel-list endpoint.
        OkHttpClientManager.getInstance().postByMap2(Config.NEW_HOME_LIST, new HashMap<String, String>(), new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure swaps the pager for the failure view and its retry button.
                mViewPager.setVisibility(View.GONE);
                stateFail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                NewHomeList bean = new Gson().fromJson(response, NewHomeList.class);
                // On a non-200 code or missing data only a toast is shown; the current tabs and
                // visibility stay as they were.
                if (bean.Code != 200 || bean.Data == null) {
                    ToastUtil.show(bean.Message);
                    return;
                }
                stateFail.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                // Every container's channels become tabs, in order.
                datas.clear();
                // Null Containers or Items are skipped, so an empty response still builds the
                // placeholder tab on its own.
                if (bean.Data.Containers != null) {
                    for (NewHomeList.DataBean.ContainersBean container : bean.Data.Containers) {
                        if (container.Items != null) {
                            datas.addAll(container.Items);
                        }
                    }
                }
                initNavigationHSV();
            }
        });
    }

    //Fragment适配器
    static class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * The activity's datas list itself, so getCount reflects whatever datas holds at the time.
         */
        private List<NewHomeList.DataBean.ContainersBean.ItemsBean> tabTitle;
        private Fragment indexFragment;
        FragmentManager manager;

        TabFragmentPagerAdapter(FragmentManager fm, List<NewHomeList.DataBean.ContainersBean.ItemsBean> tabTitle, Fragment indexFragment) {
            super(fm);
            this.manager = fm;
            this.tabTitle = tabTitle;
            this.indexFragment = indexFragment;
        }

        /**
         * FragmentPagerAdapter asks for a position only when its fragment is not already in the
         * manager. Position 0 returns the fragment given to the constructor; each channel page
         * gets a new HomeNativeFragment carrying its position, its name as Keyword and its
         * ChannelId as a string.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = indexFragment;
            } else if (position < tabTitle.size()) {
                fragment = new HomeNativeFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                //发送传给下一页页面的数据
                bundle.putString("Keyword", tabTitle.get(position).Name);
                // Concatenating with an empty string turns ChannelId into text, whatever its type.
                bundle.putString("channelId", "" + tabTitle.get(position).ChannelId);
                fragment.setArguments(bundle);
            }
            return fragment;
        }

        /**
         * Includes the placeholder, so the page count is the channel count plus one.
         */
        @Override
        public int getCount() {
            //得到碎片容器的数量
            return tabTitle.size();
        }
    }

}
