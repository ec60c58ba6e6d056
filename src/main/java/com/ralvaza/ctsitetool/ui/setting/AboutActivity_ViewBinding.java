/*
 * Assigns AboutActivity's annotated view fields from the layout and sends clicks on the version
 * row to onViewClicked. unbind undoes all of this; a second call throws because the target has
 * already been cleared.
 */
package com.ralvaza.ctsitetool.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View newstVersionCl;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window decor view as the lookup root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is absent from the
    // layout.
    target.mTvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'mTvVersionNum'", TextView.class);
    target.newstVersionTv = Utils.findRequiredViewAsType(source, R.id.newst_version_tv, "field 'newstVersionTv'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvCopyRight = Utils.findRequiredViewAsType(source, R.id.tv_copyright, "field 'tvCopyRight'", TextView.class);
    target.rightPointView = Utils.findRequiredView(source, R.id.right_point_view, "field 'rightPointView'");
    view = Utils.findRequiredView(source, R.id.newst_version_cl, "method 'onViewClicked'");
    newstVersionCl = view;
    // The debouncing listener drops a click that arrives right after another before it reaches
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.mTvVersionNum = null;
    target.newstVersionTv = null;
    target.tvPrivacyPolicy = null;
    target.tvCopyRight = null;
    target.rightPointView = null;

    // Removing the listener stops the row from holding a reference back to the activity.
    newstVersionCl.setOnClickListener(null);
    newstVersionCl = null;
  }
}
