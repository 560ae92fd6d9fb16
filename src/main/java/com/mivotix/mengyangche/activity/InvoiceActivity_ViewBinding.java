/*
 * Attaches InvoiceActivity's layout views to its 17 fields and sends taps on five of them to the
 * activity's single onViewClicked. Those five are the back arrow, the invoice number text, the
 * company and personal rows and the finish button, so the handler must tell them apart by view id.
 * The constructor runs once, after the layout is set, and stops with an exception at the first id
 * that is missing or of the wrong view type. unbind nulls every field and detaches the five
 * listeners, and works only once per binding.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivotix.mengyangche.R;

/**
 * Binds the views of InvoiceActivity and routes its clicks to the @OnClick methods; unbind reverses it.
 */
public class InvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the binding as already
   * cleared.
   */
  private InvoiceActivity target;

  /**
   * One field per view that got a click listener, kept so unbind can remove exactly those
   * listeners; display-only views are not kept here.
   */
  private View view_btn_back;
  private View view_tv_invoice_no;
  private View view_ll_company;
  private View view_ll_personal;
  private View view_btn_finish;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The one-argument form searches the whole window's decor view, so it works only after
    // setContentView has attached the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description if btn_back is
    // absent; castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view_btn_back = view;
    // All five listeners pass the tapped view to the same onViewClicked, so a new clickable id
    // also needs a case there; the debouncing base class drops a tap that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
    target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_invoice_no, "field 'tvInvoiceNo' and method 'onViewClicked'");
    target.tvInvoiceNo = Utils.castView(view, R.id.tv_invoice_no, "field 'tvInvoiceNo'", TextView.class);
    view_tv_invoice_no = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPersonal = Utils.findRequiredViewAsType(source, R.id.iv_personal, "field 'ivPersonal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'onViewClicked'");
    target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
    view_ll_company = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal, "field 'llPersonal' and method 'onViewClicked'");
    target.llPersonal = Utils.castView(view, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    view_ll_personal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompanyTax = Utils.findRequiredViewAsType(source, R.id.et_company_tax, "field 'etCompanyTax'", EditText.class);
    target.rlCompanyTax = Utils.findRequiredViewAsType(source, R.id.rl_company_tax, "field 'rlCompanyTax'", RelativeLayout.class);
    target.etCompanyTitle = Utils.findRequiredViewAsType(source, R.id.et_company_title, "field 'etCompanyTitle'", EditText.class);
    target.rlCompanyTitle = Utils.findRequiredViewAsType(source, R.id.rl_company_title, "field 'rlCompanyTitle'", RelativeLayout.class);
    target.etPersonalTitle = Utils.findRequiredViewAsType(source, R.id.et_personal_title, "field 'etPersonalTitle'", EditText.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    view_btn_finish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // Checked first, so a second unbind fails before touching any field, since target was nulled
    // by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views so they can be collected
    // with the window.
    target.btnBack = null;
    target.titleRecent = null;
    target.line = null;
    target.ivCompany = null;
    target.tvInvoiceNo = null;
    target.ivPersonal = null;
    target.llCompany = null;
    target.llPersonal = null;
    target.etCompanyTax = null;
    target.rlCompanyTax = null;
    target.etCompanyTitle = null;
    target.rlCompanyTitle = null;
    target.etPersonalTitle = null;
    target.rlPersonal = null;
    target.btnFinish = null;
    target.etTel = null;
    target.etMail = null;

    // Each listener's inner class captures the final target, so removing the listeners is what
    // cuts the views' path back to the activity.
    view_btn_back.setOnClickListener(null);
    view_btn_back = null;
    view_tv_invoice_no.setOnClickListener(null);
    view_tv_invoice_no = null;
    view_ll_company.setOnClickListener(null);
    view_ll_company = null;
    view_ll_personal.setOnClickListener(null);
    view_ll_personal = null;
    view_btn_finish.setOnClickListener(null);
    view_btn_finish = null;
  }
}
