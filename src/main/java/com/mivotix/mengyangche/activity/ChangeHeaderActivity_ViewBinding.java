/*
 * Binds ChangeHeaderActivity's views by id into its fields and sends clicks on the back button,
 * the right title text and the change text to onViewClicked through ButterKnife's debouncing
 * listener. The clickable views are kept here so unbind can detach them. unbind clears all fields
 * and works once; a second call throws.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class ChangeHeaderActivity_ViewBinding implements Unbinder {
  private ChangeHeaderActivity target;

  private View btnBackViewRef;
  /**
   * Each ViewRef field is held only so unbind can clear that view's click listener after the
   * activity fields are nulled.
   */
  private View titleRViewRef;
  private View tvChangeViewRef;

  @UiThread
  public ChangeHeaderActivity_ViewBinding(ChangeHeaderActivity target) {
    // The decor view is the search root, so setContentView must run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeHeaderActivity_ViewBinding(final ChangeHeaderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, and its error names the field and method in this
    // description.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_r, "field 'titleR' and method 'onViewClicked'");
    target.titleR = Utils.castView(view, R.id.title_r, "field 'titleR'", TextView.class);
    titleRViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up without a listener, since the header image is only displayed.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeHeaderActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;
    target.ivHeader = null;
    target.tvChange = null;

    // Clearing the listener drops its reference to the activity.
    btnBackViewRef.setOnClickListener(null);
    btnBackViewRef = null;
    titleRViewRef.setOnClickListener(null);
    titleRViewRef = null;
    tvChangeViewRef.setOnClickListener(null);
    tvChangeViewRef = null;
  }
}
