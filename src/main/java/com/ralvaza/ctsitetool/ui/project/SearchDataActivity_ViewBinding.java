/*
 * Connects the activity's annotated fields to views found under a given root view and sends taps
 * on the search, clear and cancel views to the activity's click method. The tapped views are kept
 * here so that unbind can remove their listeners after nulling the activity's fields. unbind works
 * once and throws if called again.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class SearchDataActivity_ViewBinding implements Unbinder {
  private SearchDataActivity target;

  private View searchTvView;
  private View cleanIvView;
  private View cancelTvView;

  public SearchDataActivity_ViewBinding(SearchDataActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDataActivity_ViewBinding(final SearchDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type fails here, with the
    // quoted field name in the message.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.subLoadingTip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'subLoadingTip'", LoadingTip.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'click'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // This debounced listener forwards to the activity's click, which also runs its own
    // double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'cleanIv' and method 'click'");
    target.cleanIv = Utils.castView(view, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    cleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The cancel view has no field on the activity; it is kept here only so that its listener can
    // be removed.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'click'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchDataActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
    target.et = null;
    target.subLoadingTip = null;
    target.searchTv = null;
    target.cleanIv = null;

    // Listeners are detached so the views stop calling into the activity.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    cleanIvView.setOnClickListener(null);
    cleanIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
