/*
 * Connects AddApprovalActivity's annotated fields to the views in its layout and routes clicks on
 * its four clickable views to the activity's click method. The constructor looks each view up by
 * id and assigns it to the activity. unbind later clears those fields and detaches the listeners,
 * and it can succeed only once.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.SettView;

public class AddApprovalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AddApprovalActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View selectApprovalSvView;

  private View selectProjectSvView;

  private View selectOrderSvView;

  private View commitBtnView;

  public AddApprovalActivity_ViewBinding(AddApprovalActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddApprovalActivity_ViewBinding(final AddApprovalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent or the view has the
    // wrong type, so the layout must contain every id bound here; the quoted text names the field
    // in that error.
    target.select_approval_ll = Utils.findRequiredViewAsType(source, R.id.select_approval_ll, "field 'select_approval_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.select_approval_sv, "field 'selectApprovalSv' and method 'click'");
    target.selectApprovalSv = Utils.castView(view, R.id.select_approval_sv, "field 'selectApprovalSv'", SettView.class);
    selectApprovalSvView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_project_sv, "field 'selectProjectSv' and method 'click'");
    target.selectProjectSv = Utils.castView(view, R.id.select_project_sv, "field 'selectProjectSv'", SettView.class);
    selectProjectSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_order_sv, "field 'selectOrderSv' and method 'click'");
    target.selectOrderSv = Utils.castView(view, R.id.select_order_sv, "field 'selectOrderSv'", SettView.class);
    selectOrderSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.orderOwnerTv = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'orderOwnerTv'", TextView.class);
    target.orderProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'orderProgressTv'", TextView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commit_btn' and method 'click'");
    target.commit_btn = Utils.castView(view, R.id.commit_btn, "field 'commit_btn'", TextView.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddApprovalActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.select_approval_ll = null;
    target.selectApprovalSv = null;
    target.selectProjectSv = null;
    target.selectOrderSv = null;
    target.orderOwnerTv = null;
    target.orderProgressTv = null;
    target.contentEt = null;
    target.commit_btn = null;

    selectApprovalSvView.setOnClickListener(null);
    selectApprovalSvView = null;
    selectProjectSvView.setOnClickListener(null);
    selectProjectSvView = null;
    selectOrderSvView.setOnClickListener(null);
    selectOrderSvView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
