/*
 * Wires an ApprovalDetailsActivity to its layout. The constructor looks up ten views by id and
 * stores them in the activity's fields. It then attaches debounced listeners that send taps on the
 * agree and reject texts to the activity's click(View). unbind() reverses this exactly once,
 * nulling the fields and detaching both listeners, so the activity must not touch the bound views
 * after that.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class ApprovalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can reach the activity. Setting it to null there also marks the bindings as
   * already cleared.
   */
  private ApprovalDetailsActivity target;

  /**
   * Kept only so unbind() can remove the listener set on it, because the activity has no field for
   * the agree view.
   */
  private View agreeTvView;

  private View rejectTvView;

  /**
   * For an activity the root to search is the window's decor view, so any view inflated into its
   * content can be found from it.
   */
  public ApprovalDetailsActivity_ViewBinding(ApprovalDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalDetailsActivity_ViewBinding(final ApprovalDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view has another type, so a
    // layout that drops one of these ids fails here instead of leaving a null field.
    target.rejectLl = Utils.findRequiredViewAsType(source, R.id.reject_ll, "field 'rejectLl'", LinearLayout.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.demandProgressTv = Utils.findRequiredViewAsType(source, R.id.demandProgress_tv, "field 'demandProgressTv'", TextView.class);
    target.projectProgressTv = Utils.findRequiredViewAsType(source, R.id.projectProgress_tv, "field 'projectProgressTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userName_tv, "field 'userNameTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.createTime_tv, "field 'createTimeTv'", TextView.class);
    target.facilitatorUserNameTv = Utils.findRequiredViewAsType(source, R.id.facilitatorUserName_tv, "field 'facilitatorUserNameTv'", TextView.class);
    target.auditTimeLl = Utils.findRequiredViewAsType(source, R.id.auditTime_ll, "field 'auditTimeLl'", LinearLayout.class);
    target.auditTimeTv = Utils.findRequiredViewAsType(source, R.id.auditTime_tv, "field 'auditTimeTv'", TextView.class);
    agreeTvView = Utils.findRequiredView(source, R.id.agree_tv, "method 'click'");
    // Both texts share one handler, so the activity tells agree from reject by the view it
    // receives.
    agreeTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    rejectTvView = Utils.findRequiredView(source, R.id.reject_tv, "method 'click'");
    rejectTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalDetailsActivity target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rejectLl = null;
    target.stateTv = null;
    target.titleTv = null;
    target.demandProgressTv = null;
    target.projectProgressTv = null;
    target.userNameTv = null;
    target.createTimeTv = null;
    target.facilitatorUserNameTv = null;
    target.auditTimeLl = null;
    target.auditTimeTv = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    agreeTvView.setOnClickListener(null);
    agreeTvView = null;
    rejectTvView.setOnClickListener(null);
    rejectTvView = null;
  }
}
