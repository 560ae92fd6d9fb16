/*
 * Wires four views from a root view into a CarFragment's fields and clears them again on unbind.
 * The constructor looks up each view by id and fails if it is missing. unbind nulls the same
 * fields and works only once: it clears the stored target first, so a second call throws.
 */
package com.mivotix.mengyangche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CarFragment_ViewBinding implements Unbinder {
  private CarFragment target;

  @UiThread
  public CarFragment_ViewBinding(CarFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvDeleteSearch = Utils.findRequiredViewAsType(source, R.id.tv_delete_search, "field 'tvDeleteSearch'", ImageView.class);
    target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    // mViewNo is bound as a plain View with no cast, so its field can be of any View type.
    target.mViewNo = Utils.findRequiredView(source, R.id.view_no, "field 'mViewNo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvDeleteSearch = null;
    target.indexableLayout = null;
    target.mViewNo = null;
  }
}
