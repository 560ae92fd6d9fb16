/*
 * Connects ClaimsActivity's annotated fields to their views in the inflated layout and routes
 * clicks on five of them to onViewClicked, and unbind undoes both. The constructor must run after
 * the layout is set, because every id is looked up under the given root view. The five clickable
 * views are kept in fields here so unbind can detach their listeners, which hold a reference to
 * the activity.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

public class ClaimsActivity_ViewBinding implements Unbinder {
  private ClaimsActivity target;

  private View btnBackView;
  private View tvClaimsType1View;
  private View tvClaimsType2View;
  private View tvClaimsView;
  private View ivAddPicView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; ClaimsActivity binds right after setContentView.
   */
  @UiThread
  public ClaimsActivity_ViewBinding(ClaimsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClaimsActivity_ViewBinding(final ClaimsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field and method in the description string
    // instead of handing back null.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept here, since
    // unbind only needs to clear the field.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_claims_type_1, "field 'tvClaimsType1' and method 'onViewClicked'");
    target.tvClaimsType1 = Utils.castView(view, R.id.tv_claims_type_1, "field 'tvClaimsType1'", TextView.class);
    tvClaimsType1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_claims_type_2, "field 'tvClaimsType2' and method 'onViewClicked'");
    target.tvClaimsType2 = Utils.castView(view, R.id.tv_claims_type_2, "field 'tvClaimsType2'", TextView.class);
    tvClaimsType2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
    target.etIdentityCard = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'etIdentityCard'", EditText.class);
    target.etCarVin = Utils.findRequiredViewAsType(source, R.id.et_car_vin, "field 'etCarVin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_claims, "field 'tvClaims' and method 'onViewClicked'");
    target.tvClaims = Utils.castView(view, R.id.tv_claims, "field 'tvClaims'", TextView.class);
    tvClaimsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'gridView1'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_addPic, "field 'ivAddPic' and method 'onViewClicked'");
    target.ivAddPic = Utils.castView(view, R.id.iv_addPic, "field 'ivAddPic'", ImageView.class);
    ivAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNummber = Utils.findRequiredViewAsType(source, R.id.tv_nummber, "field 'tvNummber'", TextView.class);
  }

  /**
   * Clears target before anything else, so a second call finds it null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClaimsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released along with the layout.
    target.btnBack = null;
    target.titleRecent = null;
    target.tvClaimsType1 = null;
    target.tvClaimsType2 = null;
    target.etDetail = null;
    target.etIdentityCard = null;
    target.etCarVin = null;
    target.tvClaims = null;
    target.gridView1 = null;
    target.ivAddPic = null;
    target.tvNummber = null;

    // Each listener captures target, so it is removed before the stored view reference is dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvClaimsType1View.setOnClickListener(null);
    tvClaimsType1View = null;
    tvClaimsType2View.setOnClickListener(null);
    tvClaimsType2View = null;
    tvClaimsView.setOnClickListener(null);
    tvClaimsView = null;
    ivAddPicView.setOnClickListener(null);
    ivAddPicView = null;
  }
}
