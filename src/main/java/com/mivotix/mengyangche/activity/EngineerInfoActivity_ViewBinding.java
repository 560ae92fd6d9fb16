/*
 * Looks up the views of EngineerInfoActivity's layout by id, stores them into the activity's
 * fields and sends clicks from seven of those views to the activity's single onClick method. The
 * constructor does all lookups and listener wiring at once, so it must run after the activity's
 * content view is set. unbind undoes the work: it clears every field it filled and detaches each
 * click listener. It can run only once, since a second call finds target already null and throws.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.mivotix.mengyangche.R;

public class EngineerInfoActivity_ViewBinding implements Unbinder {
  private EngineerInfoActivity target;

  /**
   * Holds the back button view, taken from R.id.btn_back, so unbind can detach its click listener
   * later; the other view-prefixed fields keep the reward, online and phone views for the same
   * reason.
   */
  private View view2131296318;

  private View view2131297280;

  private View view2131297281;

  private View view2131297282;

  private View view2131297283;

  private View view2131297236;

  private View view2131297319;

  @UiThread
  public EngineerInfoActivity_ViewBinding(EngineerInfoActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // are found; called before setContentView, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EngineerInfoActivity_ViewBinding(final EngineerInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent, and castView then checks that the view really is an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    view2131296318 = view;
    // All seven click listeners forward to the same target.onClick, so that method has to branch
    // on the clicked view's id; the debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no click go through findRequiredViewAsType, which does the lookup and the
    // type check in one call and keeps no extra reference here.
    target.mTitleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'mTitleRecent'", TextView.class);
    target.mIvEngineerIcon = Utils.findRequiredViewAsType(source, R.id.iv_engineer_icon, "field 'mIvEngineerIcon'", ImageView.class);
    target.mTvEngineerName = Utils.findRequiredViewAsType(source, R.id.tv_engineer_name, "field 'mTvEngineerName'", TextView.class);
    target.mTvEngineerId = Utils.findRequiredViewAsType(source, R.id.tv_engineer_id, "field 'mTvEngineerId'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mLayoutSearchHot = Utils.findRequiredViewAsType(source, R.id.layout_searchHot, "field 'mLayoutSearchHot'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reward1, "field 'mTvReward1' and method 'onClick'");
    target.mTvReward1 = Utils.castView(view, R.id.tv_reward1, "field 'mTvReward1'", TextView.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward2, "field 'mTvReward2' and method 'onClick'");
    target.mTvReward2 = Utils.castView(view, R.id.tv_reward2, "field 'mTvReward2'", TextView.class);
    view2131297281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward3, "field 'mTvReward3' and method 'onClick'");
    target.mTvReward3 = Utils.castView(view, R.id.tv_reward3, "field 'mTvReward3'", TextView.class);
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward4, "field 'mTvReward4' and method 'onClick'");
    target.mTvReward4 = Utils.castView(view, R.id.tv_reward4, "field 'mTvReward4'", TextView.class);
    view2131297283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'mTvOnline' and method 'onClick'");
    target.mTvOnline = Utils.castView(view, R.id.tv_online, "field 'mTvOnline'", TextView.class);
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel, "field 'mTvTel' and method 'onClick'");
    target.mTvTel = Utils.castView(view, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    view2131297319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRewardMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_reward_money1, "field 'tvRewardMoney1'", TextView.class);
    target.tvRewardMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_reward_money2, "field 'tvRewardMoney2'", TextView.class);
    target.tvRewardMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_reward_money3, "field 'tvRewardMoney3'", TextView.class);
    target.tvRewardMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_reward_money4, "field 'tvRewardMoney4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and then nulling the field makes a second unbind call throw
    // instead of clearing twice.
    EngineerInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views so they can be
    // collected once the activity is gone.
    target.mBtnBack = null;
    target.mTitleRecent = null;
    target.mIvEngineerIcon = null;
    target.mTvEngineerName = null;
    target.mTvEngineerId = null;
    target.mTvRate = null;
    target.mTvTime = null;
    target.mTvTimes = null;
    target.mLayoutSearchHot = null;
    target.mTvReward1 = null;
    target.mTvReward2 = null;
    target.mTvReward3 = null;
    target.mTvReward4 = null;
    target.mWebView = null;
    target.mTvOnline = null;
    target.mTvTel = null;
    target.tvRewardMoney1 = null;
    target.tvRewardMoney2 = null;
    target.tvRewardMoney3 = null;
    target.tvRewardMoney4 = null;

    // Each anonymous listener holds the activity as target, so clearing the listeners breaks that
    // reference from the views back to the activity.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131297283.setOnClickListener(null);
    view2131297283 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
  }
}
