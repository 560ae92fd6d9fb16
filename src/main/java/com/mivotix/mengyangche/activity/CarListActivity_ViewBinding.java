/*
 * Binds CarListActivity's back button, title text and title_r text from the layout and sends taps
 * on the back button and title_r to its onViewClicked. The constructor runs the base binding
 * first, then looks up and casts each view. unbind clears those fields and removes both click
 * listeners before handing off to the base class.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;
import com.mivotix.mengyangche.base.BaseRVActivity_ViewBinding;

public class CarListActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  private CarListActivity target;

  /**
   * Held so that unbind can remove the click listeners from these same views.
   */
  private View btnBackView;
  private View titleRView;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    // Uses the window's decor view as the search root, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(final CarListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails with an exception if the layout has no such id; the text names the field and method in
    // that message.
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
    view = Utils.findRequiredView(source, R.id.title_r, "field 'titleR' and method 'onViewClicked'");
    target.titleR = Utils.castView(view, R.id.title_r, "field 'titleR'", TextView.class);
    titleRView = view;
    // Repeat taps that arrive before the previous one is handled are dropped by the debouncing
    // listener; the rest go to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarListActivity target = this.target;
    // Calling unbind twice is an error, detected through the already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    titleRView.setOnClickListener(null);
    titleRView = null;

    super.unbind();
  }
}
