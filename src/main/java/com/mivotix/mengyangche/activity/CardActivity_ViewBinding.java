/*
 * Binds CardActivity's views by id from a root view into the activity's fields, and sends clicks
 * on the back button, the right title text and the buy text to the activity's onViewClicked
 * through ButterKnife's debouncing listener. The three clickable views are also held here so
 * unbind can detach their listeners. unbind clears every bound field and works once; a second call
 * throws.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  /**
   * Held only so unbind can remove the click listener, because the matching activity field is
   * already nulled by then.
   */
  private View btnBackViewRef;
  private View titleRViewRef;
  private View tvBuyViewRef;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    View view;
    // If the id is not in the layout, findRequiredView fails and its error names the field and
    // method from this description string.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackViewRef = view;
    // The debouncing listener drops further clicks that arrive while one is being handled, so a
    // fast double tap runs onViewClicked once.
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
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onViewClicked'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llNoCard = Utils.findRequiredViewAsType(source, R.id.ll_no_card, "field 'llNoCard'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.titleRecent = null;
    target.titleR = null;
    target.recyclerView = null;
    target.tvBuy = null;
    target.rlEmpty = null;
    target.llNoCard = null;

    // Removing the listener drops its reference to the activity, so the view no longer reaches the
    // target after unbind.
    btnBackViewRef.setOnClickListener(null);
    btnBackViewRef = null;
    titleRViewRef.setOnClickListener(null);
    titleRViewRef = null;
    tvBuyViewRef.setOnClickListener(null);
    tvBuyViewRef = null;
  }
}
