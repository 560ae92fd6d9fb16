/*
 * Builds and refreshes a home screen: a banner, a notice image, an icon grid, an ad grid, an
 * article list and a pager of category pages with a tab bar. init sets up the views and adapters
 * and fires the home request. Each Code 200 response is stored in homeBean, and updateUI then
 * fills every section from it. The tab bar exists twice: rgNavContent inside the scrolling content
 * and rgNavContentOut pinned above it, which a scroll listener shows once the top block has
 * scrolled away. The two bars share selectedId and currentIndicatorLeft and restyle each other on
 * every selection, and the pager page follows the selected tab. onResume moves both indicators
 * back to the selected tab and reloads the car plate text.
 */
package com.mivotix.mengyangche.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.activity.BaseWebViewActivity;
import com.mivotix.mengyangche.activity.CarListActivity;
import com.mivotix.mengyangche.activity.ChoiceServiceActivity;
import com.mivotix.mengyangche.activity.GoodsSearchActivity;
import com.mivotix.mengyangche.activity.ZXingCodeActivity_;
import com.mivotix.mengyangche.adapter.MFragmentAdapter;
import com.mivotix.mengyangche.adapter.RvCommonAdapter;
import com.mivotix.mengyangche.adapter.RvViewHolder;
import com.mivotix.mengyangche.bean.HomeBean;
import com.mivotix.mengyangche.bean.UserCarBean;
import com.mivotix.mengyangche.convenientbanner.ConvenientBanner;
import com.mivotix.mengyangche.convenientbanner.ImageMainHoldView;
import com.mivotix.mengyangche.convenientbanner.holder.CBViewHolderCreator;
import com.mivotix.mengyangche.convenientbanner.listener.OnItemClickListener;
import com.mivotix.mengyangche.dialog.ComDialog;
import com.mivotix.mengyangche.http.Config;
import com.mivotix.mengyangche.http.OkHttpClientManager;
import com.mivotix.mengyangche.http.ResultCallback;
import com.mivotix.mengyangche.http.TokenManager;
import com.mivotix.mengyangche.interfaces.RvOnItemClickListener;
import com.mivotix.mengyangche.util.CornerTransform;
import com.mivotix.mengyangche.util.DensityUtil;
import com.mivotix.mengyangche.util.LogUtils;
import com.mivotix.mengyangche.util.ToastUtil;
import com.mivotix.mengyangche.weight.MinViewPagerForScrollView;
import com.mivotix.mengyangche.weight.MyScrollView;
import com.mivotix.mengyangche.weight.SelectableRoundedImageView;
import com.mivotix.mengyangche.weight.SpacesItemDecoration;
import com.mivotix.mengyangche.weight.SyncHorizontalScrollView;
import com.mivotix.mengyangche.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//首页
public class HomeFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it and it outlives a view rebuild. It
     * holds the x where the last indicator animation ended, and each new TranslateAnimation starts
     * from it so the indicator slides from its previous place. Both tab bars read and write it.
     */
    private static int currentIndicatorLeft;
    private ComDialog comDialog;
    private View rootView;
    @BindView(R.id.banner)
    ConvenientBanner<HomeBean.ResultBean.BannersBean> banner;
    @BindView(R.id.iv_nav_left)
    ImageView ivNavLeft;
    @BindView(R.id.iv_nav_right)
    ImageView ivNavRight;
    @BindView(R.id.iv_nav_indicator)
    ImageView ivNavIndicator;
    @BindView(R.id.iv_nav_left_out)
    ImageView ivNavLeftOut;
    @BindView(R.id.iv_nav_right_out)
    ImageView ivNavRightOut;
    @BindView(R.id.iv_nav_indicator_out)
    ImageView ivNavIndicatorOut;
    @BindView(R.id.rl_nav)
    RelativeLayout rlNav;
    @BindView(R.id.rl_nav_out)
    RelativeLayout rlNavOut;
    @BindView(R.id.mHsv)
    SyncHorizontalScrollView mHsv;
    @BindView(R.id.mHsv_out)
    SyncHorizontalScrollView mHsvOut;
    @BindView(R.id.rg_nav_content)
    RadioGroup rgNavContent;
    @BindView(R.id.rg_nav_content_out)
    RadioGroup rgNavContentOut;
    @BindView(R.id.vp)
    MinViewPagerForScrollView vp;
    @BindView(R.id.iv_special)
    ImageView ivSpecial;
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    @BindView(R.id.rv_article)
    RecyclerView rvArticle;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    @BindView(R.id.rl_tab_out)
    RelativeLayout rlTabOut;
    @BindView(R.id.rl_tab_in)
    RelativeLayout rlTabIn;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.ll_nocar)
    LinearLayout llNocar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.floatActionBtn)
    ImageView floatActionBtn;
    Unbinder unbinder;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * These three adapters are built once in initSwipRefreshLayout and reused. updateUI empties
     * and refills them on every successful response.
     */
    private RvCommonAdapter<HomeBean.ResultBean.HotCategorysBean> rvIconAdapter;
    private RvCommonAdapter<HomeBean.ResultBean.ArticlesBean> rvArticleAdapter;
    private RvCommonAdapter<HomeBean.ResultBean.AdsenseBean> rvItemAdapter;
    private LayoutInflater mInflater, mInflater2;
    /**
     * Index of the selected tab. Each tab button's id is its child index, so this one number picks
     * the button in both bars, the pager page and, in onResume, the indicator target.
     */
    private int selectedId;
    /**
     * Categories from the latest successful response. Both tab bars are built from this list, so
     * they have the same number of buttons, and a selection in one bar can index the other.
     */
    private List<HomeBean.ResultBean.Category> datas = new ArrayList<>();
    private boolean animationMoving;
    /**
     * Screen width divided by seven, set in setHv. It gives the width of the tab buttons and of
     * the indicator image.
     */
    private int indicatorWidth;
    private int indicatorWidth2;
    private TranslateAnimation animation;
    /**
     * True while the pinned tab bar is shown, that is, while the scroll position is at or past
     * topHeight. The pager's scroll listener reads it.
     */
    private boolean isShow;
    /**
     * Height of llTop, measured in a pre-draw callback after each updateUI. It is the scroll
     * position at which the two tab bars swap.
     */
    private int topHeight;
    private boolean isRefresh = true;
    /**
     * The last response with Code 200. The banner, notice and pager are filled from it, and the
     * banner and notice click handlers index into it.
     */
    private HomeBean homeBean;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and init run only on the first call. Later calls, after onDestroyView, return
        // the same tree with its adapters and data, so the first request is not sent again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_home2, null);
            unbinder = ButterKnife.bind(this, rootView);
            init();
        } else {
            // A View can have only one parent, and the container adds the returned view. The old
            // parent must release it first, or adding it again would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binding again after onDestroyView has unbound resets the annotated fields to the views
        // of the kept tree.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }




    private void init() {
        // The dialog shown while each home request runs.
        comDialog = new ComDialog(getContext());
        //状态栏适配
        LinearLayout llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        View statusBar = rootView.findViewById(R.id.status_bar);
        // Sizes the status_bar spacer to the platform status bar height so the content below
        // starts beneath it. When no such resource exists the height is 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = getStatusBarHeight();
        statusBar.requestLayout();
        scrollView = (MyScrollView) rootView.findViewById(R.id.scrollView);

        // A banner click opens the web page of the banner at that position and passes its Name. It
        // reads homeBean, which is filled in by a successful response.
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("flag", "talkingData");
                intent.putExtra("talkingPageName", homeBean.Result.Banners.get(position).Name);
                intent.putExtra("whichUrl", homeBean.Result.Banners.get(position).H5FilePath);
                startActivity(intent);
            }
        });

        // The notice image opens the link of the first notice, the same entry whose Icon updateUI
        // loads into this view.
        ivSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("flag", "talkingData");
                intent.putExtra("talkingPageName", homeBean.Result.Notices.get(0).Name);
                intent.putExtra("whichUrl", homeBean.Result.Notices.get(0).H5LinkAddress);
                startActivity(intent);
            }
        });


        // setHv has to run before any tab bar is built, because it sets indicatorWidth and
        // mInflater, which initNavigationHSV uses for its buttons.
        setHv();
        setHv2();

        // The adapters are created here, before the first request. updateUI calls addAllData on
        // them and would fail if they were still null.
        initSwipRefreshLayout();

        // This is the first load. Later loads come from pull-to-refresh.
        requestChannelList();
    }

    private void requestChannelList() {
        // The dialog is shown for every load, including those from pull-to-refresh.
        if (comDialog != null) {
            comDialog.showTimerDialog();
        }

        Map<String, String> params = new HashMap<>();
        // The only parameter sent is the user id from TokenManager.
        params.put("clientid", TokenManager.getInstance().getUserId());
        OkHttpClientManager.getInstance().postByMap2(Config.HOME_CONFIG, params, new ResultCallback<String>() {

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e) {
                // On failure nothing already shown changes. Only the dialog and the spinner stop.
                if (comDialog != null) {
                    comDialog.cancel();
                }
                // The view may have been released (onDestroyView) before the answer came.
                if (swipeLayout == null) {
                    return;
                }
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response) {
                LogUtils.e("response : " + response);
                // bound views are null once onDestroyView has unbound them. In that case the
                // response is dropped and homeBean keeps its earlier value.
                if (swipeLayout == null) {
                    return;
                }
                // The body is parsed as HomeBean. A Code of 200 is success and replaces the shown
                // data; any other code only shows the server's Message. The refresh spinner stops
                // in both branches.
                HomeBean bean = new Gson().fromJson(response, HomeBean.class);
                if (bean.Code == 200) {
                    // homeBean is replaced only here, just before updateUI reads it.
                    homeBean = bean;

                    if (comDialog != null) {
                        comDialog.cancel();
                    }

                    // updateUI depends on datas being set, the adapters existing and the inflater
                    // from setHv being ready. It runs only for a response with Code 200.
                    updateUI();

                } else {
                    ToastUtil.show(bean.Message);
                }
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The scroll x that puts the selected button where the second button starts. For the first tab
     * it is minus the second button's left, which HorizontalScrollView clamps to 0. With a single
     * category there is no second button and the target is 0.
     */
    private int tabScrollX(RadioGroup group) {
        // Example: for the fourth tab (selectedId 3) with its left edge at 600 and the second
        // button's left at 200, the result is 400. Scrolling to 400 moves the fourth button to
        // where the second one was.
        return (selectedId > 0 ? group.getChildAt(selectedId).getLeft() : 0) - (group.getChildCount() > 1 ? group.getChildAt(1).getLeft() : 0);
    }

    private void updateUI() {
        // The response must contain at least one notice, because Notices.get(0) is read. An empty
        // list throws at this point.
        showBanner();
        RequestOptions options = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(5));
        Glide.with(getContext()).load(homeBean.Result.Notices.get(0).Icon)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivSpecial);
        // A refresh replaces the lists, so each adapter is emptied before the new data goes in.
        rvIconAdapter.clear();
        rvArticleAdapter.clear();
        rvItemAdapter.clear();
        rvIconAdapter.addAllData(homeBean.Result.HotCategorys);
        rvArticleAdapter.addAllData(homeBean.Result.Articles);
        rvItemAdapter.addAllData(homeBean.Result.Adsenses);


        // datas has to be filled before the two tab bars are built, because both loop over it.
        datas.clear();
        datas.addAll(homeBean.Result.CategoryList);

        // Both bars are rebuilt from the same datas, so their buttons match one to one by index.
        initNavigationHSV();
        initNavigationHSV2();

        // Registers a one-time pre-draw callback. It measures llTop and then attaches the scroll
        // listener that swaps the two tab bars.
        getWidthAndHeight_3(llTop);
        // The pager is rebuilt last, with page i for category i, which matches tab id i.
        setPager();

    }

    /**
     * Builds the tab bar inside the scrolling content: one radio button per category, the
     * indicator moved to the first button, and a selection listener that also updates the pinned
     * bar and the pager.
     */
    private void initNavigationHSV() {

//        刷新前需要清空viewgroup的 view 不然导航任然是第一次的导航。
        rgNavContent.removeAllViews();

        HomeBean.ResultBean.Category category;
        RadioButton rb;
        category = new HomeBean.ResultBean.Category();
        category.Name = "";

        // Each button's id is its index, so the id passed to onCheckedChanged is also the child
        // index and the pager page.
        for (int i = 0; i < datas.size(); i++) {
            rb = (RadioButton) mInflater.inflate(R.layout.home_nav_radiogroup_item, null);
            rb.setId(i);

            LogUtils.d(" HomeFragmentV2", "  datas.get(i).getName()..." + datas.get(i).Name);

            rb.setText(datas.get(i).Name);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 12, 0);
            int border = DensityUtil.dp2px(getActivity(), 20);
            // Each button is indicatorWidth plus DensityUtil.dp2px(20) wide and fills the bar's
            // height.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth + border, ViewGroup.LayoutParams.MATCH_PARENT));
            rgNavContent.addView(rb);
        }
        // At least one category is expected, because child 0 is read here without a check.
        final RadioButton defaultRb = (RadioButton) rgNavContent.getChildAt(0);
        // 导航指示器默认位置，偏移数字这里自己设定
        RadioButton radioButton = (RadioButton) rgNavContent.getChildAt(0);
        // The indicator slides over 100 ms from its stored x to child 0's left plus a fixed 53.
        // Fill-after keeps it at the end point, because a TranslateAnimation moves only what is
        // drawn, not the view's layout position.
        animation = new TranslateAnimation(currentIndicatorLeft, rgNavContent.getChildAt(0).getLeft() + 53, 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        ivNavIndicator.startAnimation(animation);
        // Stored so that the next animation starts from here.
        currentIndicatorLeft = rgNavContent.getChildAt(0).getLeft() + 53;
        // The first button is only styled as selected. It is not checked in the group, so
        // onCheckedChanged does not run for it.
        defaultRb.setTextColor(getResources().getColor(R.color.bg_red));
        defaultRb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        rgNavContent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Runs when a button in the inner bar is checked. It restyles both bars, moves both
            // indicators, scrolls both bars and switches the pager.
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectedId = i;
                // An id that is not a child index of this bar stops here, before any styling.
                if (rgNavContent.getChildAt(selectedId) == null) {
                    return;
                }
                RadioButton rb;
                // Every button is reset to black, normal text, and then only the selected one is
                // made red and bold.
                for (int j = 0; j < rgNavContent.getChildCount(); j++) {
                    rb = (RadioButton) rgNavContent.getChildAt(j);
                    rb.setTextColor(getResources().getColor(R.color.black));
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                rb = (RadioButton) rgNavContent.getChildAt(selectedId);
                rb.setTextColor(getResources().getColor(R.color.bg_red));
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // The pinned bar is restyled to the same index so both bars show one selection.
                // Its buttons are not checked, so its own listener does not run.
                for (int j = 0; j < rgNavContentOut.getChildCount(); j++) {
                    rb = (RadioButton) rgNavContentOut.getChildAt(j);
                    rb.setTextColor(getResources().getColor(R.color.black));
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                rb = (RadioButton) rgNavContentOut.getChildAt(selectedId);
                rb.setTextColor(getResources().getColor(R.color.bg_red));
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                // The indicator aims a quarter of the button's width past its left edge. A button
                // spanning 200 to 400 gives an offset of 50 and a target x of 250.
                int offset = (rgNavContent.getChildAt(selectedId).getRight() - rgNavContent.getChildAt(selectedId).getLeft()) / 4;
                animation = new TranslateAnimation(currentIndicatorLeft, rgNavContent.getChildAt(selectedId).getLeft() + offset, 0f, 0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                animation.setFillAfter(true);
                animationMoving = true;
                ivNavIndicator.startAnimation(animation);
                currentIndicatorLeft = rgNavContent.getChildAt(selectedId).getLeft() + offset;
                // This scrolls so the selected button sits where the second button starts.
                mHsv.smoothScrollTo(tabScrollX(rgNavContent), 0);

                // The same animation object also runs on the pinned indicator, so both slide to
                // the inner bar's target. currentIndicatorLeft then ends up holding the pinned
                // bar's value.
                ivNavIndicatorOut.startAnimation(animation);
                currentIndicatorLeft = rgNavContentOut.getChildAt(selectedId).getLeft() + offset;
                mHsvOut.smoothScrollTo(tabScrollX(rgNavContentOut), 0);

                // The pager follows the tab, since tab ids equal page indexes.
                vp.setCurrentItem(selectedId);
                vp.resetHeight(selectedId);
            }
        });
    }

    /**
     * Builds the pinned tab bar the same way as initNavigationHSV. Its listener repeats the same
     * steps with the roles of the two bars swapped.
     */
    private void initNavigationHSV2() {
//        刷新前需要清空viewgroup的 view 不然导航任然是第一次的导航。
        rgNavContentOut.removeAllViews();

        HomeBean.ResultBean.Category category;
        RadioButton rb;
        category = new HomeBean.ResultBean.Category();
        category.Name = "";

        for (int i = 0; i < datas.size(); i++) {
            rb = (RadioButton) mInflater.inflate(R.layout.home_nav_radiogroup_item, null);
            rb.setId(i);

            LogUtils.d(" HomeFragmentV2", "  datas.get(i).getName()..." + datas.get(i).Name);

            rb.setText(datas.get(i).Name);
            int border = DensityUtil.dp2px(getActivity(), 20);
            // Button widths also use indicatorWidth, so buttons at the same index have equal width
            // and position in both bars.
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth + border, ViewGroup.LayoutParams.MATCH_PARENT));
            rgNavContentOut.addView(rb);

        }

        RadioButton defaultRb = (RadioButton) rgNavContentOut.getChildAt(0);
        // 导航指示器默认位置，偏移数字这里自己设定
        animation = new TranslateAnimation(currentIndicatorLeft, rgNavContentOut.getChildAt(0).getLeft() + 53, 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        ivNavIndicatorOut.startAnimation(animation);
        currentIndicatorLeft = rgNavContentOut.getChildAt(0).getLeft() + 53;
        defaultRb.setTextColor(getResources().getColor(R.color.bg_red));
        defaultRb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        rgNavContentOut.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                selectedId = i;
                if (rgNavContentOut.getChildAt(selectedId) == null) {
                    return;
                }
                RadioButton rb;
                for (int j = 0; j < rgNavContentOut.getChildCount(); j++) {
                    rb = (RadioButton) rgNavContentOut.getChildAt(j);
                    rb.setTextColor(getResources().getColor(R.color.black));
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                rb = (RadioButton) rgNavContentOut.getChildAt(selectedId);
                rb.setTextColor(getResources().getColor(R.color.bg_red));
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                for (int j = 0; j < rgNavContent.getChildCount(); j++) {
                    rb = (RadioButton) rgNavContent.getChildAt(j);
                    rb.setTextColor(getResources().getColor(R.color.black));
                    rb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                rb = (RadioButton) rgNavContent.getChildAt(selectedId);
                rb.setTextColor(getResources().getColor(R.color.bg_red));
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                int offset = (rgNavContentOut.getChildAt(selectedId).getRight() - rgNavContentOut.getChildAt(selectedId).getLeft()) / 4;
                animation = new TranslateAnimation(currentIndicatorLeft, rgNavContentOut.getChildAt(selectedId).getLeft() + offset, 0f, 0f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(100);
                animation.setFillAfter(true);
                animationMoving = true;
                ivNavIndicatorOut.startAnimation(animation);
                currentIndicatorLeft = rgNavContentOut.getChildAt(selectedId).getLeft() + offset;
                mHsvOut.smoothScrollTo(tabScrollX(rgNavContentOut), 0);

                // Here the pinned bar's animation is reused for the inner indicator, and
                // currentIndicatorLeft is then set from the inner bar.
                ivNavIndicator.startAnimation(animation);
                currentIndicatorLeft = rgNavContent.getChildAt(selectedId).getLeft() + offset;
                mHsv.smoothScrollTo(tabScrollX(rgNavContent), 0);

                vp.setCurrentItem(selectedId);
                vp.resetHeight(selectedId);
            }
        });
    }

    private void showBanner() {
        List<String> bannerPathList = new ArrayList<>();
        for (int i = 0; i < homeBean.Result.Banners.size(); i++) {
            bannerPathList.add(homeBean.Result.Banners.get(i).ShowImgPath);
        }
        // The banner pages are the Banners beans, each shown through an ImageMainHoldView. The two
        // drawables are the page indicator images, centered horizontally.
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public ImageMainHoldView createHolder() {
                        return new ImageMainHoldView();
                    }
                }, homeBean.Result.Banners)
                //设置指示器的图标和位置
                .setPageIndicator(new int[]{R.drawable.yema_2, R.drawable.yema_1})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL, false);

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Sets up pull-to-refresh, which calls requestChannelList again. It also builds the icon grid,
     * the ad grid and the article list with their adapters and click handlers, all bound to the
     * lists that updateUI later fills.
     */
    private void initSwipRefreshLayout() {

        swipeLayout.setColorSchemeResources(R.color.grey_99, R.color.grey_99);
        swipeLayout.setProgressBackgroundColorSchemeResource(R.color.grey_f3);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestChannelList();
            }
        });

        rvIconAdapter = new RvCommonAdapter<HomeBean.ResultBean.HotCategorysBean>(getContext(), R.layout.item_icon) {
            @Override
            public void convert(RvViewHolder holder, HomeBean.ResultBean.HotCategorysBean bean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv);
                // Icons are cropped to circles, with the launcher icon shown as a placeholder
                // while loading.
                Glide.with(getContext()).load(bean.Ico).apply(new RequestOptions().circleCrop().placeholder(R.mipmap.ic_launcher_round)).into(imageView);
                holder.setText(R.id.tv, bean.Name);
            }
        };
        rvIconAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // ShowType chooses the target. "page" opens ChoiceServiceActivity with type set to
                // the position minus one, so the third icon (position 2) sends 1. "h5" opens
                // LinkAddress in the web view. Any other value does nothing.
                switch (rvIconAdapter.getData().get(position).ShowType) {
                    case "page":
                        Intent intent = new Intent(getContext(), ChoiceServiceActivity.class);
                        intent.putExtra("type", position - 1);
                        startActivity(intent);
                        break;
                    case "h5":
                        Intent webIntent = new Intent(getActivity(), BaseWebViewActivity.class);
                        webIntent.putExtra("flag", "talkingData");
                        webIntent.putExtra("talkingPageName", rvIconAdapter.getData().get(position).Name);
                        webIntent.putExtra("whichUrl", rvIconAdapter.getData().get(position).LinkAddress);
                        startActivity(webIntent);
                        break;
                }
            }
        });
        rvIcon.setAdapter(rvIconAdapter);
        // Five icons per row.
        rvIcon.setLayoutManager(new GridLayoutManager(getContext(), 5));


        rvItemAdapter = new RvCommonAdapter<HomeBean.ResultBean.AdsenseBean>(getContext(), R.layout.item_adsenses) {
            @Override
            public void convert(RvViewHolder holder, HomeBean.ResultBean.AdsenseBean bean, int position) {
                ImageView img = (ImageView) holder.getView(R.id.image);
                CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 4));
                transformation.setExceptCorner(false, false, false, false);
                // The rounded-corner transformation uses a DensityUtil.dip2px(4) radius.
                // skipMemoryCache makes Glide skip its in-memory cache for these images.
                Glide.with(getContext()).load(bean.LinkShowImg).apply(new RequestOptions().transform(transformation).skipMemoryCache(true).placeholder(R.mipmap.default_banner)).into(img);
            }
        };
        rvItemAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An ad click opens its H5LinkAddress in the web view and passes its Name.
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("flag", "talkingData");
                intent.putExtra("talkingPageName", rvItemAdapter.getData().get(position).Name);
                intent.putExtra("whichUrl", rvItemAdapter.getData().get(position).H5LinkAddress);
                startActivity(intent);
            }
        });
        rvItem.setAdapter(rvItemAdapter);
        // Two ads per row with SpacesItemDecoration(5). This method runs once per view, so the
        // decoration is added only once.
        rvItem.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvItem.addItemDecoration(new SpacesItemDecoration(5));

        // One transformation with a DensityUtil.dip2px(5) radius is shared by the style-2 and
        // style-3 images of every row.
        final CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 5));
        transformation.setExceptCorner(false, false, false, false);
        rvArticleAdapter = new RvCommonAdapter<HomeBean.ResultBean.ArticlesBean>(getContext(), R.layout.home_list_item) {
            @Override
            public void convert(RvViewHolder holder, HomeBean.ResultBean.ArticlesBean bean, int position) {
                LinearLayout llStyle1 = (LinearLayout) holder.getView(R.id.ll_style1);
                LinearLayout llStyle2 = (LinearLayout) holder.getView(R.id.ll_style2);
                LinearLayout llStyle3 = (LinearLayout) holder.getView(R.id.ll_style3);
                // Only the block for the item's LayerType is made visible; a recycled row first
                // hides the blocks its previous item showed.
                llStyle1.setVisibility(View.GONE);
                llStyle2.setVisibility(View.GONE);
                llStyle3.setVisibility(View.GONE);
                // LayerType 0 shows ll_style1, 1 shows ll_style3 and 2 shows ll_style2. Any other
                // value leaves all three hidden, so the row is empty.
                switch (bean.LayerType) {
                    case 0:
                        llStyle1.setVisibility(View.VISIBLE);
                        TextView tvPriceOld = (TextView) holder.getView(R.id.tv_price_old);
                        RecyclerView rvLabel = (RecyclerView) holder.getView(R.id.rv_label);
                        RecyclerView rvImg = (RecyclerView) holder.getView(R.id.rv_img);
                        holder.setText(R.id.tv_title_1, bean.Title);
                        holder.setText(R.id.tv_detail_1, bean.Summary);
                        holder.setText(R.id.tv_price, bean.PayPrice + "");
                        // An OldPrice of 0 shows nothing. An OldPrice of 99 shows "￥99" drawn with
                        // a strike-through.
                        tvPriceOld.setText(bean.OldPrice == 0 ? "" : "￥" + bean.OldPrice);
                        tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        // A new tag adapter is made on each bind, so a recycled row shows this
                        // bean's Tags and not those of the row's previous bean.
                        RvCommonAdapter<HomeBean.ResultBean.ArticlesBean.TagsBean> tagAdapter = new RvCommonAdapter<HomeBean.ResultBean.ArticlesBean.TagsBean>(getContext(), R.layout.item_lable, bean.Tags) {
                            @Override
                            public void convert(RvViewHolder holder, HomeBean.ResultBean.ArticlesBean.TagsBean bean, int position) {
                                TextView tvTag = (TextView) holder.getView(R.id.tv_lable);
                                tvTag.setText(bean.Tag);
                                tvTag.setTextColor(bean.IsHot ? getContext().getResources().getColor(R.color.main_color_red) : getContext().getResources().getColor(R.color.text_66));
                                tvTag.setBackgroundResource(bean.IsHot ? R.drawable.bg_main_line_2 : R.drawable.bg_99_2);
                            }
                        };

                        LinearLayoutManager tagManager = new LinearLayoutManager(getContext());
                        tagManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvLabel.setAdapter(tagAdapter);
                        rvLabel.setLayoutManager(tagManager);

                        // The images sit in a three-column grid. Each image is loaded through its
                        // own rounded-corner transformation, with a default image as placeholder.
                        rvImg.setAdapter(new RvCommonAdapter<String>(getContext(), R.layout.item_iamge, bean.ShowImgs) {
                            @Override
                            public void convert(RvViewHolder holder, String s, int position) {
                                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                                CornerTransform transformation = new CornerTransform(getContext(), DensityUtil.dip2px(getContext(), 5));
                                transformation.setExceptCorner(false, false, false, false);
                                Glide.with(getContext()).load(s).apply(RequestOptions.bitmapTransform(transformation).placeholder(R.mipmap.img_default).dontAnimate()).into(imageView);

                            }
                        });
                        rvImg.setLayoutManager(new GridLayoutManager(getContext(), 3));
                        // Recycled rows keep their decorations, and addItemDecoration adds another
                        // one on each call. This check stops the spacing from growing every time
                        // the row is rebound.
                        if (rvImg.getItemDecorationCount() == 0) {
                            rvImg.addItemDecoration(new SpacesItemDecoration(5));
                        }
                        break;
                    case 1:
                        llStyle3.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_title_3, bean.Title);
                        holder.setText(R.id.tv_detail_3, bean.Summary);
                        ImageView iv1 = (ImageView) holder.getView(R.id.iv1);
                        ImageView iv2 = (ImageView) holder.getView(R.id.iv2);
                        ImageView iv3 = (ImageView) holder.getView(R.id.iv3);
                        RequestOptions options = new RequestOptions().transforms(new FitCenter(), new RoundedCorners(10));
                        // This style needs at least three ShowImgs. The first image loads with a
                        // crossfade and rounded corners, and the other two go through the shared
                        // transformation.
                        Glide.with(getContext()).load(bean.ShowImgs.get(0))
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(iv1);
                        Glide.with(getContext()).load(bean.ShowImgs.get(1)).apply(RequestOptions.bitmapTransform(transformation).placeholder(R.mipmap.img_default).dontAnimate()).into(iv2);
                        Glide.with(getContext()).load(bean.ShowImgs.get(2)).apply(RequestOptions.bitmapTransform(transformation).placeholder(R.mipmap.img_default).dontAnimate()).into(iv3);

                        RecyclerView rvLabel3 = (RecyclerView) holder.getView(R.id.rv_label_3);
                        RvCommonAdapter<HomeBean.ResultBean.ArticlesBean.TagsBean> tagAdapter3 = new RvCommonAdapter<HomeBean.ResultBean.ArticlesBean.TagsBean>(getContext(), R.layout.item_lable, bean.Tags) {
                            @Override
                            public void convert(RvViewHolder holder, HomeBean.ResultBean.ArticlesBean.TagsBean bean, int position) {
                                TextView tvTag = (TextView) holder.getView(R.id.tv_lable);
                                tvTag.setText(bean.Tag);
                                tvTag.setTextColor(bean.IsHot ? getContext().getResources().getColor(R.color.main_color_red) : getContext().getResources().getColor(R.color.text_66));
                                tvTag.setBackgroundResource(bean.IsHot ? R.drawable.bg_main_line_2 : R.drawable.bg_99_2);
                            }
                        };
                        LinearLayoutManager tagManager3 = new LinearLayoutManager(getContext());
                        tagManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvLabel3.setAdapter(tagAdapter3);
                        rvLabel3.setLayoutManager(tagManager3);
                        break;
                    case 2:
                        llStyle2.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_title_2, bean.Title);
                        holder.setText(R.id.tv_detail_2, bean.Summary);
                        holder.setText(R.id.tv_price_2, bean.PayPrice+"");
                        TextView tvPriceOld1 = (TextView) holder.getView(R.id.tv_price_old_2);
                        SelectableRoundedImageView imageView = (SelectableRoundedImageView) holder.getView(R.id.iv_);
                        tvPriceOld1.setText(bean.OldPrice == 0 ? "" : "￥" + bean.OldPrice);
                        tvPriceOld1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                        RecyclerView rvLabel2 = (RecyclerView) holder.getView(R.id.rv_label_2);
                        RvCommonAdapter<HomeBean.ResultBean.ArticlesBean.TagsBean> tagAdapter2 = new RvCommonAdapter<HomeBean.ResultBean.ArticlesBean.TagsBean>(getContext(), R.layout.item_lable, bean.Tags) {
                            @Override
                            public void convert(RvViewHolder holder, HomeBean.ResultBean.ArticlesBean.TagsBean bean, int position) {
                                TextView tvTag = (TextView) holder.getView(R.id.tv_lable);
                                tvTag.setText(bean.Tag);
                                tvTag.setTextColor(bean.IsHot ? getContext().getResources().getColor(R.color.main_color_red) : getContext().getResources().getColor(R.color.text_66));
                                tvTag.setBackgroundResource(bean.IsHot ? R.drawable.bg_main_line_2 : R.drawable.bg_99_2);
                            }
                        };
                        LinearLayoutManager tagManager2 = new LinearLayoutManager(getContext());
                        tagManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvLabel2.setAdapter(tagAdapter2);
                        rvLabel2.setLayoutManager(tagManager2);
                        // This style needs at least one ShowImgs entry. It loads into the rounded
                        // image view next to the text.
                        Glide.with(getContext()).load(bean.ShowImgs.get(0)).apply(RequestOptions.bitmapTransform(transformation).placeholder(R.mipmap.img_default).dontAnimate()).into(imageView);
                        break;
                }
            }
        };
        rvArticleAdapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An article click opens its H5Path in the web view, with Title as the page name.
                Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
                intent.putExtra("flag", "talkingData");
                intent.putExtra("talkingPageName", rvArticleAdapter.getData().get(position).Title);
                intent.putExtra("whichUrl", rvArticleAdapter.getData().get(position).H5Path);
                startActivity(intent);
            }
        });
        rvArticle.setAdapter(rvArticleAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvArticle.setLayoutManager(manager);
        // With nested scrolling off, the list moves together with the outer scroll view instead of
        // scrolling on its own.
        rvArticle.setNestedScrollingEnabled(false);
    }

    private void setHv() {
        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        // Integer division: a 1080 px wide screen gives 154, so the indicator image below becomes
        // 104 px wide (154 minus 50).
        indicatorWidth = dm2.widthPixels / 7;
        ViewGroup.LayoutParams params = ivNavIndicator.getLayoutParams();
        params.width = indicatorWidth - 50;

        ivNavIndicator.setLayoutParams(params);

        // Passes the bar container and its two arrow images to the scroll view.
        mHsv.setArrows(rlNav, ivNavLeft, ivNavRight, getActivity());
        // This is the inflater both tab bars use to create their buttons.
        mInflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Applies the same width rule to the pinned bar's indicator and gives its arrows to mHsvOut.
     */
    private void setHv2() {
        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
        indicatorWidth2 = dm2.widthPixels / 7;
        ViewGroup.LayoutParams params = ivNavIndicatorOut.getLayoutParams();
        params.width = indicatorWidth2 - 50;
        ivNavIndicatorOut.setLayoutParams(params);

        mHsvOut.setArrows(rlNavOut, ivNavLeftOut, ivNavRightOut, getActivity());
        mInflater2 = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Each refresh makes a new adapter and new pages for the pager.
     */
    private void setPager() {
        MFragmentAdapter adapter = new MFragmentAdapter(getChildFragmentManager());
        ArrayList<Fragment> list = new ArrayList<>();

        for (int i = 0; i < homeBean.Result.CategoryList.size(); i++) {
            // Each page receives the pager, its index as type and its category Id.
            GoodListFragment goodListFragment = new GoodListFragment(vp);
            goodListFragment.setType(i);
            goodListFragment.setId(homeBean.Result.CategoryList.get(i).Id);
            list.add(goodListFragment);
        }
        adapter.setList(list);
        vp.setAdapter(adapter);
        vp.resetHeight(0);
        vp.setCurrentItem(0);
        // The limit equals the category count, so every page stays alive once it has been created.
        vp.setOffscreenPageLimit(homeBean.Result.CategoryList.size());
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // While the pinned bar is shown, any page scroll moves the outer view to the inner
                // tab bar's top position, rlTabIn.getTop().
                int measuredHeight = rlTabIn.getTop();
                LogUtils.e("aa measuredHeight:" + measuredHeight);
                if (isShow) {
                    scrollView.smoothScrollTo(0, measuredHeight);
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //获取view的高度，并监听滚动切换吸顶导航栏
    public void getWidthAndHeight_3(final View view) {
        //获取某个可视图的viewTreeObserver
        ViewTreeObserver vto = view.getViewTreeObserver();
        //增加绘制前回调
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //只执行一次
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                // The listener removes itself first, so the height is read once per call, after
                // layout has measured llTop.
                topHeight = view.getMeasuredHeight();
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        Log.d("test", "当前x：" + scrollX + "当前y:" + scrollY);
                        // At or past topHeight the pinned bar is shown and the inner bar becomes
                        // INVISIBLE, which keeps its space so the content below does not shift.
                        // Above that point the pinned bar is GONE. With topHeight 600, scrollY 600
                        // shows the pinned bar and 599 shows the inner one.
                        if (scrollY >= topHeight) {
                            if (isShow == true) {
                                isShow = false;
                            }
                            isShow = true;
                            rlTabOut.setVisibility(View.VISIBLE);
                            rlTabIn.setVisibility(View.INVISIBLE);
                        } else {
                            isShow = false;
                            rlTabOut.setVisibility(View.GONE);
                            rlTabIn.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Returning true lets this draw go ahead.
                return true;
            }
        });
    }

    public void setWrap() {
        // Lets rlTabOut take the height of its content.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTabOut.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rlTabOut.setLayoutParams(params);
    }

    public void setHeight() {
        // Gives rlTabOut a fixed height of DensityUtil.dp2px(52).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTabOut.getLayoutParams();
        params.height = DensityUtil.dp2px(getActivity(), 52);
        rlTabOut.setLayoutParams(params);
    }


    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the result
        // then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound fields to null, which the network callbacks check for. rootView
        // itself is kept for the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_scan, R.id.ll_search, R.id.ll_nocar, R.id.floatActionBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                // Opens the scan screen through ZXingCodeActivity_.intent.
                ZXingCodeActivity_.intent(getContext()).start();
                break;
            case R.id.ll_search:
                startActivity(new Intent(getContext(), GoodsSearchActivity.class));
                break;
            case R.id.ll_nocar:
                // With an access token the car list opens with getCar set to 3. With an empty
                // token WXEntryActivity opens with inType 1 and flag "me".
                if (!TokenManager.getInstance().getAccessToken().isEmpty()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CarListActivity.class);
                    intent.putExtra("getCar", 3);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), WXEntryActivity.class);
                    intent.putExtra("inType", 1);
                    intent.putExtra("flag", "me");
                    startActivity(intent);
                }
                break;
            case R.id.floatActionBtn:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until the bars have buttons, which takes a successful load. The indicator target
        // is recomputed for selectedId with the same quarter-width rule used on selection.
        if (rgNavContent != null && rgNavContent.getChildCount() != 0) {
            int offset = (rgNavContent.getChildAt(selectedId).getRight() - rgNavContent.getChildAt(selectedId).getLeft()) / 4;
            animation = new TranslateAnimation(currentIndicatorLeft, rgNavContent.getChildAt(selectedId).getLeft() + offset, 0f, 0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);
            animationMoving = true;
            ivNavIndicator.startAnimation(animation);
        }

        // The pinned indicator starts from the same stored x as the inner one.
        if (rgNavContentOut != null && rgNavContentOut.getChildCount() != 0) {
            int offset = (rgNavContentOut.getChildAt(selectedId).getRight() - rgNavContentOut.getChildAt(selectedId).getLeft()) / 4;
            animation = new TranslateAnimation(currentIndicatorLeft, rgNavContentOut.getChildAt(selectedId).getLeft() + offset, 0f, 0f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(100);
            animation.setFillAfter(true);
            animationMoving = true;
            ivNavIndicatorOut.startAnimation(animation);
        }

        // The car text is reloaded on every resume.
        getCar();
    }

    private void getCar() {
        Map<String, String> params = new HashMap<>();
        params.put("clientid", TokenManager.getInstance().getUserId());
        OkHttpClientManager.getInstance().postByMap2(Config.USER_ALL_CAR, params, new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                LogUtils.d(" TAG", "请求成功" + response);
                // The response is dropped if the view has already been released.
                if (tvCarNum == null) {
                    return;
                }
                UserCarBean userCarBean = new Gson().fromJson(response, UserCarBean.class);
                if (userCarBean.Code == 200) {
                    // With no cars, a prompt to add a car is shown.
                    if (userCarBean.Result == null || userCarBean.Result.size() == 0) {
                        tvCarNum.setText("请添加车辆");

                    } else {
                        // The loop does not stop at a match, so with several default cars the last
                        // one's plate is shown. With no default car the text is left as it was.
                        for (UserCarBean.ResultEntity car : userCarBean.Result) {
                            if (car.IsDefault) {
                                tvCarNum.setText(car.LicensePlate);
                            }
                        }
                    }
                }
            }
        });
    }
}
