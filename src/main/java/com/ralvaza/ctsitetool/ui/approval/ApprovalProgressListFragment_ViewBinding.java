/*
 * Fills three view fields of ApprovalProgressListFragment by id from the given root: the swipe
 * layout, the list and the loading tip. unbind() clears them again. No listeners are attached
 * here; the fragment sets its own refresh, load-more and item-click handlers in init(), which
 * therefore needs these fields bound first.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class ApprovalProgressListFragment_ViewBinding implements Unbinder {
  private ApprovalProgressListFragment target;

  public ApprovalProgressListFragment_ViewBinding(ApprovalProgressListFragment target,
      View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
  }

  @Override
  public void unbind() {
    ApprovalProgressListFragment target = this.target;
    // A second call throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
    target.mLoadedTip = null;
  }
}
