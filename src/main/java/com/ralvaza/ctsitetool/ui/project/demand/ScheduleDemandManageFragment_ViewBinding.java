/*
 * Fills each view field of the fragment by looking up its id in the given root view, and clears
 * those fields again on unbind. The lookups are required ones, so a layout missing any of these
 * ids, or holding a view of another type, fails during binding instead of leaving a null field.
 */
package com.ralvaza.ctsitetool.ui.project.demand;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.InnerProgressBar;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class ScheduleDemandManageFragment_ViewBinding implements Unbinder {
  private ScheduleDemandManageFragment target;

  /**
   * The quoted field names only serve as text in the error raised when a required view is absent
   * or has the wrong type.
   */
  public ScheduleDemandManageFragment_ViewBinding(ScheduleDemandManageFragment target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
    target.titlTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titlTv'", TextView.class);
    target.creatorProjectTv = Utils.findRequiredViewAsType(source, R.id.creator_project_tv, "field 'creatorProjectTv'", TextView.class);
    target.dateProjectTv = Utils.findRequiredViewAsType(source, R.id.date_project_tv, "field 'dateProjectTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", InnerProgressBar.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleDemandManageFragment target = this.target;
    // Unbinding is allowed once; target is nulled below, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views after they are torn down.
    target.mSwipeRefresh = null;
    target.mLoadedTip = null;
    target.titlTv = null;
    target.creatorProjectTv = null;
    target.dateProjectTv = null;
    target.progressBar = null;
    target.label1 = null;
  }
}
