/*
 * Looks up six views of MsgDialog's layout by id and stores them in the dialog's fields. It fails
 * at once if any view is missing or has another type. unbind nulls those fields so the dialog no
 * longer holds the views. No click listeners are set here, so the only reference this class keeps
 * is the target.
 */
package com.mivotix.mengyangche.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Binds the views of MsgDialog; unbind reverses it.
 */
public class MsgDialog_ViewBinding implements Unbinder {
  private MsgDialog target;

  @UiThread
  public MsgDialog_ViewBinding(final MsgDialog target, View source) {
    this.target = target;

    View view;
    // When an id is absent, each lookup throws with the quoted field name in its message, so a
    // layout change shows which field broke.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgDialog target = this.target;
    // A second unbind throws, because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivClose = null;
    target.llRoot = null;
  }
}
