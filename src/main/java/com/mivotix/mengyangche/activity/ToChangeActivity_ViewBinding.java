/*
 * Binds ToChangeActivity's back button, title and recycler view into its fields by id, and sends
 * debounced back-button clicks to onViewClicked. The one-argument constructor uses the window's
 * decor view as the root. Missing or wrongly typed views throw during the lookup. unbind nulls the
 * fields and the listener, and throws if called twice.
 */
package com.mivotix.mengyangche.activity;

import aie.mobi.view.recyclerview.EasyRecyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class ToChangeActivity_ViewBinding implements Unbinder {
  private ToChangeActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131296318;

  @UiThread
  public ToChangeActivity_ViewBinding(ToChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToChangeActivity_ViewBinding(final ToChangeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener drops clicks that come too close together, so a fast double
        // tap calls finish once.
        target.onViewClicked();
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToChangeActivity target = this.target;
    // target is cleared on the first call, so a repeat call fails here before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.recyclerview = null;

    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
