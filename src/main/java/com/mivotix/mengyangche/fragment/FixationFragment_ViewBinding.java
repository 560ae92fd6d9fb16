/*
 * Binds the list and the add button of a FixationFragment from its root view, and routes taps on
 * the button to onViewClicked through a debouncing listener. The button view is kept in a field so
 * that unbind can detach its listener. unbind clears the fields and the listener once and throws
 * on a second call.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class FixationFragment_ViewBinding implements Unbinder {
  private FixationFragment target;

  /**
   * Held only so that unbind can remove the click listener set in the constructor.
   */
  private View view2131297096;

  @UiThread
  public FixationFragment_ViewBinding(final FixationFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is looked up once as a plain View and then cast, so the field and the listener
    // share the same instance.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FixationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAdd = null;

    view2131297096.setOnClickListener(null);
    view2131297096 = null;
  }
}
