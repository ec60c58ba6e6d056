/*
 * Finds the swipe-refresh container and the recycler view in the activity's layout and assigns
 * them to its fields; a missing view makes findRequiredViewAsType throw during construction.
 * unbind nulls both fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class ApprovalProgressActivity_ViewBinding implements Unbinder {
  private ApprovalProgressActivity target;

  public ApprovalProgressActivity_ViewBinding(ApprovalProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApprovalProgressActivity_ViewBinding(ApprovalProgressActivity target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ApprovalProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
  }
}
