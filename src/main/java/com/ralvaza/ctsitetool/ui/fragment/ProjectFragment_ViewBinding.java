package com.ralvaza.ctsitetool.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

/**
 * Wires the three views and the search click onto the fragment, and releases them again in
 * unbind().
 */
public class ProjectFragment_ViewBinding implements Unbinder {
  private ProjectFragment target;

  private View searchIvView;

  public ProjectFragment_ViewBinding(final ProjectFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'click'");
    searchIvView = view;
    // The debouncing listener drops rapid repeat taps before click() runs, and click() applies its
    // own double-click check too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectFragment target = this.target;
    // A second unbind() call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
    target.mLoadedTip = null;

    // Removing the listener drops its reference to the fragment.
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
