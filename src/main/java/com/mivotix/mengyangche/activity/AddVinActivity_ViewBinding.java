/*
 * Binds AddVinActivity's views by id into its fields, and routes clicks on the back and confirm
 * views to onClick through debouncing listeners. Those two views are also kept here so unbind can
 * remove their listeners after it clears every field. Calling unbind a second time throws.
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
import com.mivotix.mengyangche.weight.PhoneCode2;

public class AddVinActivity_ViewBinding implements Unbinder {
  private AddVinActivity target;

  private View viewBtnBack;
  private View viewRvOk;

  @UiThread
  public AddVinActivity_ViewBinding(AddVinActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVinActivity_ViewBinding(final AddVinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when btn_back is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    viewBtnBack = view;
    // The debouncing listener ignores a click arriving while an earlier one is still being posted,
    // so a double tap on confirm sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'mTitleRecent'", TextView.class);
    // The type check means the layout must hold a PhoneCode2 under phone_code, or binding throws.
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", PhoneCode2.class);
    view = Utils.findRequiredView(source, R.id.rv_ok, "field 'mRvOk' and method 'onClick'");
    target.mRvOk = Utils.castView(view, R.id.rv_ok, "field 'mRvOk'", TextView.class);
    viewRvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVinActivity target = this.target;
    // A null target means unbind already ran, so a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitleRecent = null;
    target.phoneCode = null;
    target.mRvOk = null;
    target.image = null;
    target.tvHint = null;
    target.tvLoading = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewRvOk.setOnClickListener(null);
    viewRvOk = null;
  }
}
