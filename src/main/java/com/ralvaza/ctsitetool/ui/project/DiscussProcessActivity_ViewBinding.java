/*
 * Wires a DiscussProcessActivity to its layout. The constructor finds the swipe refresh layout,
 * the AutoHidePanelRecyclerView, the edit text and the send text view by id and stores them in the
 * activity's fields. It also routes clicks on the send view and the two panel views to the
 * activity's click method. unbind reverses this by nulling those fields and detaching the
 * listeners, so it must run once after construction and never again.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.AutoHidePanelRecyclerView;

public class DiscussProcessActivity_ViewBinding implements Unbinder {
  private DiscussProcessActivity target;

  /**
   * Kept only so unbind can remove the click listener from these views, since the panel views are
   * not stored on the activity itself.
   */
  private View sendTvClick;

  private View panelXcClick;

  private View panelPsClick;

  @UiThread
  public DiscussProcessActivity_ViewBinding(DiscussProcessActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscussProcessActivity_ViewBinding(final DiscussProcessActivity target, View source) {
    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", AutoHidePanelRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, and the description string is what
    // the failure message names if the id is missing.
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'click'");
    target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
    sendTvClick = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession before calling
    // doClick. All three views share target.click, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_xc, "method 'click'");
    panelXcClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_ps, "method 'click'");
    panelPsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussProcessActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
    target.editText = null;
    target.sendTv = null;

    sendTvClick.setOnClickListener(null);
    sendTvClick = null;
    panelXcClick.setOnClickListener(null);
    panelXcClick = null;
    panelPsClick.setOnClickListener(null);
    panelPsClick = null;
  }
}
