/*
 * Connects EditCommentActivity to its layout. The constructor looks up each required view by id in
 * a root view and stores it in the activity's matching field. For eight clickable views it also
 * installs a debounced listener that forwards the tap to the activity's single
 * onViewClicked(View), and keeps those views in its own fields. unbind() undoes both steps: it
 * nulls the activity's fields and detaches the listeners, and it can succeed once per binding.
 */
package com.mivotix.mengyangche.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.FlowLayout;
import com.mivotix.mengyangche.R;

public class EditCommentActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private EditCommentActivity target;

  /**
   * view2131296318 and the seven similar fields below keep the views that received click
   * listeners, so unbind can clear those listeners without looking the views up again.
   */
  private View view2131296318;

  private View view2131297155;

  private View view2131296711;

  private View view2131296712;

  private View view2131296713;

  private View view2131296714;

  private View view2131296715;

  private View view2131297073;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's
   * setContentView, or the required lookups find nothing and throw.
   */
  @UiThread
  public EditCommentActivity_ViewBinding(EditCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If an id is absent from source, or a view has the wrong class, the Utils lookups throw with
   * the quoted field description. A layout missing any of these ids therefore fails here, not
   * later with a null field.
   */
  @UiThread
  public EditCommentActivity_ViewBinding(final EditCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view2131296318 = view;
    // The debounced listener drops a tap that arrives before clicks are re-enabled on the main
    // thread after the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked with the tapped view, so
        // the activity must tell the buttons apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept here, since
    // unbind has no listener to remove from them.
    target.titleRecent = Utils.findRequiredViewAsType(source, R.id.title_recent, "field 'titleRecent'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_r, "field 'titleR' and method 'onViewClicked'");
    target.titleR = Utils.castView(view, R.id.title_r, "field 'titleR'", TextView.class);
    view2131297073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivEngineerIcon = Utils.findRequiredViewAsType(source, R.id.iv_engineer_icon, "field 'ivEngineerIcon'", ImageView.class);
    target.tvEngineerName = Utils.findRequiredViewAsType(source, R.id.tv_engineer_name, "field 'tvEngineerName'", TextView.class);
    // The checkbox and label of each smile row get no listener here. Only the surrounding llSmile
    // row below is given a click listener.
    target.checkboxSmile1 = Utils.findRequiredViewAsType(source, R.id.checkbox_smile1, "field 'checkboxSmile1'", CheckBox.class);
    target.tvSmile1 = Utils.findRequiredViewAsType(source, R.id.tv_smile1, "field 'tvSmile1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smile1, "field 'llSmile1' and method 'onViewClicked'");
    target.llSmile1 = Utils.castView(view, R.id.ll_smile1, "field 'llSmile1'", LinearLayout.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxSmile2 = Utils.findRequiredViewAsType(source, R.id.checkbox_smile2, "field 'checkboxSmile2'", CheckBox.class);
    target.tvSmile2 = Utils.findRequiredViewAsType(source, R.id.tv_smile2, "field 'tvSmile2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smile2, "field 'llSmile2' and method 'onViewClicked'");
    target.llSmile2 = Utils.castView(view, R.id.ll_smile2, "field 'llSmile2'", LinearLayout.class);
    view2131296712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxSmile3 = Utils.findRequiredViewAsType(source, R.id.checkbox_smile3, "field 'checkboxSmile3'", CheckBox.class);
    target.tvSmile3 = Utils.findRequiredViewAsType(source, R.id.tv_smile3, "field 'tvSmile3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smile3, "field 'llSmile3' and method 'onViewClicked'");
    target.llSmile3 = Utils.castView(view, R.id.ll_smile3, "field 'llSmile3'", LinearLayout.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxSmile4 = Utils.findRequiredViewAsType(source, R.id.checkbox_smile4, "field 'checkboxSmile4'", CheckBox.class);
    target.tvSmile4 = Utils.findRequiredViewAsType(source, R.id.tv_smile4, "field 'tvSmile4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smile4, "field 'llSmile4' and method 'onViewClicked'");
    target.llSmile4 = Utils.castView(view, R.id.ll_smile4, "field 'llSmile4'", LinearLayout.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.checkboxSmile5 = Utils.findRequiredViewAsType(source, R.id.checkbox_smile5, "field 'checkboxSmile5'", CheckBox.class);
    target.tvSmile5 = Utils.findRequiredViewAsType(source, R.id.tv_smile5, "field 'tvSmile5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smile5, "field 'llSmile5' and method 'onViewClicked'");
    target.llSmile5 = Utils.castView(view, R.id.ll_smile5, "field 'llSmile5'", LinearLayout.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutSmile is cast to the FlowLayout class from the tag library, so the layout must use
    // that class at this id or the cast throws.
    target.layoutSmile = Utils.findRequiredViewAsType(source, R.id.layout_smile, "field 'layoutSmile'", FlowLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    view2131297155 = view;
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
    // The target is read into a local and the field cleared before anything else, so a second
    // unbind call hits the null check and throws instead of running again.
    EditCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released even while the activity object
    // is still referenced.
    target.btnBack = null;
    target.titleRecent = null;
    target.recyclerview = null;
    target.titleR = null;
    target.ivEngineerIcon = null;
    target.tvEngineerName = null;
    target.checkboxSmile1 = null;
    target.tvSmile1 = null;
    target.llSmile1 = null;
    target.checkboxSmile2 = null;
    target.tvSmile2 = null;
    target.llSmile2 = null;
    target.checkboxSmile3 = null;
    target.tvSmile3 = null;
    target.llSmile3 = null;
    target.checkboxSmile4 = null;
    target.tvSmile4 = null;
    target.llSmile4 = null;
    target.checkboxSmile5 = null;
    target.tvSmile5 = null;
    target.llSmile5 = null;
    target.layoutSmile = null;
    target.etComment = null;
    target.tvComment = null;

    // Each listener captures the activity, so clearing them removes the link from these views back
    // to it. The kept view fields are then nulled as well.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131297073.setOnClickListener(null);
    view2131297073 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296712.setOnClickListener(null);
    view2131296712 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;
  }
}
