/*
 * Finds the FeedBackActivity views by id, assigns them to its fields, and connects the back
 * button, title_r and iv_addPic to onViewClicked through debounced listeners. unbind then clears
 * the eight fields and the three listeners. Any missing or wrongly typed view makes the
 * constructor throw, naming the field.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * Same shape as the other bindings, but its view-holding fields are named after the field, such as
 * btnBackView, rather than the id.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The three views that received listeners, kept so unbind can detach them after the activity's
   * fields are nulled.
   */
  private View btnBackView;
  private View titleRView;
  private View ivAddPicView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    // titleR is a TextView in the title bar that is clickable, unlike titleRecent just above it.
    view = Utils.findRequiredView(source, R.id.title_r, "field 'titleR' and method 'onViewClicked'");
    target.titleR = Utils.castView(view, R.id.title_r, "field 'titleR'", TextView.class);
    titleRView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNummber = Utils.findRequiredViewAsType(source, R.id.tv_nummber, "field 'tvNummber'", TextView.class);
    // The id iv_addPic keeps its capital P. It must match the layout exactly for the lookup to
    // succeed.
    view = Utils.findRequiredView(source, R.id.iv_addPic, "field 'ivAddPic' and method 'onViewClicked'");
    target.ivAddPic = Utils.castView(view, R.id.iv_addPic, "field 'ivAddPic'", ImageView.class);
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    // layoutTag must be the FlowLayout class from com.zhy.view.flowlayout, or the class check
    // throws.
    target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;
    target.tvNummber = null;
    target.ivAddPic = null;
    target.gridView1 = null;
    target.etFeedback = null;
    target.layoutTag = null;

    // Removing the listeners releases the captured target, so these views no longer keep the
    // activity reachable.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    titleRView.setOnClickListener(null);
    titleRView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
  }
}

