/*
 * Fills CarSpecialActivity's annotated view fields by looking up each id in a source view and
 * casting it to the field's type. It also routes the back button and the right title icon to the
 * activity's onViewClicked. The bindings must be built after the layout is set, because every
 * lookup is required. unbind reverses the work by clearing every field and both click listeners,
 * and it may run only once.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.weight.NoScrollViewPager;
import com.mivotix.mengyangche.weight.SyncHorizontalScrollView;

public class CarSpecialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CarSpecialActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View btnBackView;
  private View ivTitleRView;

  @UiThread
  public CarSpecialActivity_ViewBinding(CarSpecialActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSpecialActivity_ViewBinding(final CarSpecialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // field is never left null by a lookup that matched nothing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType combines the lookup and the type cast for fields that have no click
    // binding.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_r, "field 'ivTitleR' and method 'onViewClicked'");
    target.ivTitleR = Utils.castView(view, R.id.iv_title_r, "field 'ivTitleR'", ImageView.class);
    ivTitleRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.atyTop = Utils.findRequiredViewAsType(source, R.id.aty_top, "field 'atyTop'", RelativeLayout.class);
    target.tvHandpick = Utils.findRequiredViewAsType(source, R.id.tvHandpick, "field 'tvHandpick'", TextView.class);
    target.imgHandpick = Utils.findRequiredViewAsType(source, R.id.imgHandpick, "field 'imgHandpick'", ImageView.class);
    target.relHandpick = Utils.findRequiredViewAsType(source, R.id.relHandpick, "field 'relHandpick'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tvLine, "field 'tvLine'", TextView.class);
    target.rgNavContent = Utils.findRequiredViewAsType(source, R.id.rg_nav_content, "field 'rgNavContent'", RadioGroup.class);
    target.ivNavIndicator = Utils.findRequiredViewAsType(source, R.id.iv_nav_indicator, "field 'ivNavIndicator'", ImageView.class);
    target.mHsv = Utils.findRequiredViewAsType(source, R.id.mHsv, "field 'mHsv'", SyncHorizontalScrollView.class);
    target.rlNav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rlNav'", RelativeLayout.class);
    target.ivNavLeft = Utils.findRequiredViewAsType(source, R.id.iv_nav_left, "field 'ivNavLeft'", ImageView.class);
    target.ivNavRight = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
    target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.loadStateImg = Utils.findRequiredViewAsType(source, R.id.load_state_img, "field 'loadStateImg'", ImageView.class);
    target.loadStateTv1 = Utils.findRequiredViewAsType(source, R.id.load_state_tv1, "field 'loadStateTv1'", TextView.class);
    target.loadStateTv = Utils.findRequiredViewAsType(source, R.id.load_state_tv, "field 'loadStateTv'", TextView.class);
    target.loadStateBtn = Utils.findRequiredViewAsType(source, R.id.load_state_btn, "field 'loadStateBtn'", Button.class);
    target.stateFail = Utils.findRequiredViewAsType(source, R.id.state_fail, "field 'stateFail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSpecialActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even while the activity object is still
    // held.
    target.btnBack = null;
    target.titleRecent = null;
    target.ivTitleR = null;
    target.atyTop = null;
    target.tvHandpick = null;
    target.imgHandpick = null;
    target.relHandpick = null;
    target.tvLine = null;
    target.rgNavContent = null;
    target.ivNavIndicator = null;
    target.mHsv = null;
    target.rlNav = null;
    target.ivNavLeft = null;
    target.ivNavRight = null;
    target.rlTab = null;
    target.mViewPager = null;
    target.loadStateImg = null;
    target.loadStateTv1 = null;
    target.loadStateTv = null;
    target.loadStateBtn = null;
    target.stateFail = null;

    // Clearing the listeners removes the views' references back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivTitleRView.setOnClickListener(null);
    ivTitleRView = null;
  }
}
