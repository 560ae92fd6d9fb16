/*
 * Binds RandomAdActivity's splash image and its two text buttons by id under a root view, and
 * sends taps on both buttons to the activity's onViewClicked(View). The constructor that takes
 * only the activity uses its window's decor view as the root, so the content view must already be
 * set. unbind clears the three fields and both listeners, and throws if called a second time.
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

public class RandomAdActivity_ViewBinding implements Unbinder {
  private RandomAdActivity target;

  /**
   * These two references exist only so that unbind can remove the listeners set on the buttons.
   */
  private View tvGoHomeView;
  private View tvServiceView;

  @UiThread
  public RandomAdActivity_ViewBinding(RandomAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RandomAdActivity_ViewBinding(final RandomAdActivity target, View source) {
    this.target = target;

    View view;
    target.imgViewSplash = Utils.findRequiredViewAsType(source, R.id.imgView_splash, "field 'imgViewSplash'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onViewClicked'");
    target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
    tvGoHomeView = view;
    // Debouncing drops a second tap that arrives before the first has been handled, so goHome is
    // not triggered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", TextView.class);
    tvServiceView = view;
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
    RandomAdActivity target = this.target;
    // target is nulled right after this check, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgViewSplash = null;
    target.tvGoHome = null;
    target.tvService = null;

    tvGoHomeView.setOnClickListener(null);
    tvGoHomeView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
  }
}
