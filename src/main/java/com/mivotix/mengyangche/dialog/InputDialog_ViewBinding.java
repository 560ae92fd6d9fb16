/*
 * Binds InputDialog's views by id when constructed and releases them in unbind. The constructor
 * stores the root, title, close and confirm views in the dialog's fields, and it throws if a
 * required view is missing or has the wrong type. Clicks on the close and confirm views are sent
 * to onViewClicked through debouncing listeners that drop near-simultaneous repeat clicks.
 */
package com.mivotix.mengyangche.dialog;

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

public class InputDialog_ViewBinding implements Unbinder {
  private InputDialog target;

  /**
   * Kept so that unbind can detach the listener set on this view.
   */
  private View ivCloseView;

  private View txtSureView;

  @UiThread
  public InputDialog_ViewBinding(final InputDialog target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sure, "field 'txtSure' and method 'onViewClicked'");
    target.txtSure = Utils.castView(view, R.id.txt_sure, "field 'txtSure'", TextView.class);
    txtSureView = view;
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
    InputDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.title = null;
    target.ivClose = null;
    target.txtSure = null;

    // Detaching the listeners drops their reference to target, which would otherwise outlive the
    // unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    txtSureView.setOnClickListener(null);
    txtSureView = null;
  }
}
