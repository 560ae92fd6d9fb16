/*
 * Wires a HomeFragment's fields to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in the source view, casts it to the field's type and stores
 * it on the fragment. Four of them (llNocar, llScan, llSearch, floatActionBtn) also get a
 * debounced click listener that forwards to the fragment's single onViewClicked. unbind clears
 * every field and detaches those four listeners, and a second call to it throws.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.convenientbanner.ConvenientBanner;
import com.mivotix.mengyangche.weight.MinViewPagerForScrollView;
import com.mivotix.mengyangche.weight.MyScrollView;
import com.mivotix.mengyangche.weight.SyncHorizontalScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these four views; the fragment's own
   * fields are cleared separately.
   */
  private View llNocarClickView;
  private View llScanClickView;
  private View llSearchClickView;
  private View floatActionBtnClickView;

  /**
   * Each lookup throws with a message naming the field if the id is absent from source or the view
   * has another type, so the layout must contain all thirty ids. Lookups run in order, so the
   * first missing id stops binding with the fragment only partly filled.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // statusBar is kept as a plain View, so any view type under this id passes.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    // For clickable views the lookup and cast are split so the same View object is both stored in
    // the field and given the listener; the description also names onViewClicked, so a failure
    // message mentions it.
    view = Utils.findRequiredView(source, R.id.ll_nocar, "field 'llNocar' and method 'onViewClicked'");
    target.llNocar = Utils.castView(view, R.id.ll_nocar, "field 'llNocar'", LinearLayout.class);
    llNocarClickView = view;
    // The debouncing listener swallows a click that arrives while a previous one is still pending,
    // so a fast double tap calls onViewClicked once. All four listeners call the same method and
    // pass it the clicked view, which is how it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'llScan' and method 'onViewClicked'");
    target.llScan = Utils.castView(view, R.id.ll_scan, "field 'llScan'", LinearLayout.class);
    llScanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.rv_icon, "field 'rvIcon'", RecyclerView.class);
    target.ivSpecial = Utils.findRequiredViewAsType(source, R.id.iv_special, "field 'ivSpecial'", ImageView.class);
    target.rvItem = Utils.findRequiredViewAsType(source, R.id.rv_item, "field 'rvItem'", RecyclerView.class);
    target.rvArticle = Utils.findRequiredViewAsType(source, R.id.rv_article, "field 'rvArticle'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rgNavContent = Utils.findRequiredViewAsType(source, R.id.rg_nav_content, "field 'rgNavContent'", RadioGroup.class);
    target.ivNavIndicator = Utils.findRequiredViewAsType(source, R.id.iv_nav_indicator, "field 'ivNavIndicator'", ImageView.class);
    target.mHsv = Utils.findRequiredViewAsType(source, R.id.mHsv, "field 'mHsv'", SyncHorizontalScrollView.class);
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rlNav'", RelativeLayout.class);
    target.ivNavLeft = Utils.findRequiredViewAsType(source, R.id.iv_nav_left, "field 'ivNavLeft'", ImageView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.rlTabIn = Utils.findRequiredViewAsType(source, R.id.rl_tab_in, "field 'rlTabIn'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MinViewPagerForScrollView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.rgNavContentOut = Utils.findRequiredViewAsType(source, R.id.rg_nav_content_out, "field 'rgNavContentOut'", RadioGroup.class);
    target.ivNavIndicatorOut = Utils.findRequiredViewAsType(source, R.id.iv_nav_indicator_out, "field 'ivNavIndicatorOut'", ImageView.class);
    target.mHsvOut = Utils.findRequiredViewAsType(source, R.id.mHsv_out, "field 'mHsvOut'", SyncHorizontalScrollView.class);
    target.rlNavOut = Utils.findRequiredViewAsType(source, R.id.rl_nav_out, "field 'rlNavOut'", RelativeLayout.class);
    target.rlTabOut = Utils.findRequiredViewAsType(source, R.id.rl_tab_out, "field 'rlTabOut'", RelativeLayout.class);
    // floatActionBtn is bound as an ImageView but is wired for clicks the same way as the three
    // layout rows above.
    view = Utils.findRequiredView(source, R.id.floatActionBtn, "field 'floatActionBtn' and method 'onViewClicked'");
    target.floatActionBtn = Utils.castView(view, R.id.floatActionBtn, "field 'floatActionBtn'", ImageView.class);
    floatActionBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivNavLeftOut = Utils.findRequiredViewAsType(source, R.id.iv_nav_left_out, "field 'ivNavLeftOut'", ImageView.class);
    target.ivNavRightOut = Utils.findRequiredViewAsType(source, R.id.iv_nav_right_out, "field 'ivNavRightOut'", ImageView.class);
  }

  /**
   * Nulls all thirty fields so the fragment holds no views after its view is gone. It then
   * detaches the four listeners, which capture the fragment through the final target parameter.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing this.target right after the check means a second unbind throws instead of returning
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.tvCarNum = null;
    target.llNocar = null;
    target.llScan = null;
    target.llSearch = null;
    target.banner = null;
    target.rvIcon = null;
    target.ivSpecial = null;
    target.rvItem = null;
    target.rvArticle = null;
    target.llTop = null;
    target.rgNavContent = null;
    target.ivNavIndicator = null;
    target.mHsv = null;
    target.rlNav = null;
    target.ivNavLeft = null;
    target.ivNavRight = null;
    target.rlTabIn = null;
    target.vp = null;
    target.llContent = null;
    target.scrollView = null;
    target.swipeLayout = null;
    target.rgNavContentOut = null;
    target.ivNavIndicatorOut = null;
    target.mHsvOut = null;
    target.rlNavOut = null;
    target.rlTabOut = null;
    target.floatActionBtn = null;
    target.ivNavLeftOut = null;
    target.ivNavRightOut = null;

    // Removing each listener drops the inner class's reference to the fragment from views that may
    // outlive the binding.
    llNocarClickView.setOnClickListener(null);
    llNocarClickView = null;
    llScanClickView.setOnClickListener(null);
    llScanClickView = null;
    llSearchClickView.setOnClickListener(null);
    llSearchClickView = null;
    floatActionBtnClickView.setOnClickListener(null);
    floatActionBtnClickView = null;
  }
}
