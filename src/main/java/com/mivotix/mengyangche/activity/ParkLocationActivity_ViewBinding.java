/*
 * Wires ParkLocationActivity's views to its fields by id, sends clicks on the back button, the
 * confirm title and the three tabs to its onViewClicked, and undoes all of this in unbind. The
 * constructor looks up each view under a root view, failing with the field's name when a required
 * view is missing or has the wrong type. It keeps the five clickable views so unbind can clear
 * their listeners. unbind works once: it nulls the target's fields and listeners, and a second
 * call throws.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.weight.NoScrollViewPager;

public class ParkLocationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private ParkLocationActivity target;

  /**
   * This and the next four fields hold the five views that get click listeners, one each, so
   * unbind can detach them.
   */
  private View view2131296318;

  private View view2131297073;

  private View view2131296677;

  private View view2131296694;

  private View view2131296673;

  @UiThread
  public ParkLocationActivity_ViewBinding(ParkLocationActivity target) {
    // Uses the activity window's decor view as the root, so the content view must already be set,
    // as ParkLocationActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkLocationActivity_ViewBinding(final ParkLocationActivity target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are separate steps, so the same reference can be
    // stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296318 = view;
    // ButterKnife's debouncing listener ignores a click that follows another before its posted
    // reset runs, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click handler here, so the lookup and the cast happen in one step.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_r, "field 'titleR' and method 'onViewClicked'");
    target.titleR = Utils.castView(view, R.id.title_r, "field 'titleR'", TextView.class);
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_indoor, "field 'llIndoor' and method 'onViewClicked'");
    target.llIndoor = Utils.castView(view, R.id.ll_indoor, "field 'llIndoor'", LinearLayout.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_outdoor, "field 'llOutdoor' and method 'onViewClicked'");
    target.llOutdoor = Utils.castView(view, R.id.ll_outdoor, "field 'llOutdoor'", LinearLayout.class);
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fixation, "field 'llFixation' and method 'onViewClicked'");
    target.llFixation = Utils.castView(view, R.id.ll_fixation, "field 'llFixation'", LinearLayout.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    // The indicators are plain View fields, so no cast is needed.
    target.indicator1 = Utils.findRequiredView(source, R.id.indicator_1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.indicator_2, "field 'indicator2'");
    target.indicator3 = Utils.findRequiredView(source, R.id.indicator_3, "field 'indicator3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;
    target.llIndoor = null;
    target.llOutdoor = null;
    target.llFixation = null;
    target.layoutTab = null;
    target.tab = null;
    target.vp = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.indicator3 = null;

    // Each listener captures target, so removing the listeners keeps the views from holding the
    // activity after unbinding.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
  }
}
