/*
 * The one-argument constructor uses the window's decor view as the source. unbind clears this
 * class's fields and listener before the base class unbinds its own.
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

/**
 * Binds AllCommentActivity's title bar and routes the back click to onViewClicked. The base class
 * binds the list.
 */
public class AllCommentActivity_ViewBinding extends BaseRVActivity_ViewBinding {
  private AllCommentActivity target;

  private View btnBackView;

  @UiThread
  public AllCommentActivity_ViewBinding(AllCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCommentActivity_ViewBinding(final AllCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws, quoting this description, if the layout has no btn_back, so a missing view fails
    // when the screen binds rather than on first use.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
  }

  @Override
  public void unbind() {
    AllCommentActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;

    // Removing the listener drops the click handler's hold on the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base class unbinds last, after this class's own references are cleared.
    super.unbind();
  }
}
