/*
 * Attaches the views of an inflated process-management layout to fields of ProcessManageFragment,
 * and sends taps on the send button and nine panels to its click method. unbind reverses all of
 * it. The constructor does every lookup in one pass over the root view it is given, and unbind
 * must follow it exactly once. Ten of the looked-up views are also kept in this object's own
 * fields, so their listeners can be removed later without going through the fragment.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.AutoHidePanelRecyclerView;
import com.ralvaza.ctsitetool.View.PanelItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProcessManageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private ProcessManageFragment target;

  /**
   * Kept apart from target.sendTv so unbind clears the listener on the exact view it was set on.
   */
  private View sendTvView;

  private View panelSpjdView;

  private View panelStglView;

  private View panelTxjdView;

  private View panelFqstView;

  private View panelCwglView;

  private View panelTjxqView;

  private View panelWbstView;

  /**
   * panelXcView and panelPsView are the only handles on those two views, because the fragment has
   * no fields for them.
   */
  private View panelXcView;

  private View panelPsView;

  /**
   * Every id must exist under source. A missing view, or a view of the wrong class, makes the
   * Utils lookup throw, and the description string such as "field 'recycler'" names what failed.
   */
  public ProcessManageFragment_ViewBinding(final ProcessManageFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", AutoHidePanelRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'click'");
    target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
    sendTvView = view;
    // The debouncing listener drops taps that arrive before the main thread has run its reset
    // after an accepted tap, so a double tap reaches click only once. All ten listeners pass the
    // tapped view on, which lets click tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.panel_spjd, "field 'panelSpjd' and method 'click'");
    target.panelSpjd = Utils.castView(view, R.id.panel_spjd, "field 'panelSpjd'", PanelItemView.class);
    panelSpjdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_stgl, "field 'panelStgl' and method 'click'");
    target.panelStgl = Utils.castView(view, R.id.panel_stgl, "field 'panelStgl'", PanelItemView.class);
    panelStglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_txjd, "field 'panelTxjd' and method 'click'");
    target.panelTxjd = Utils.castView(view, R.id.panel_txjd, "field 'panelTxjd'", PanelItemView.class);
    panelTxjdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_fqst, "field 'panelFqst' and method 'click'");
    target.panelFqst = Utils.castView(view, R.id.panel_fqst, "field 'panelFqst'", PanelItemView.class);
    panelFqstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_cwgl, "field 'panelCwgl' and method 'click'");
    target.panelCwgl = Utils.castView(view, R.id.panel_cwgl, "field 'panelCwgl'", PanelItemView.class);
    panelCwglView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_tjxq, "field 'panelTjxq' and method 'click'");
    target.panelTjxq = Utils.castView(view, R.id.panel_tjxq, "field 'panelTjxq'", PanelItemView.class);
    panelTjxqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_wbst, "field 'panelWbst' and method 'click'");
    target.panelWbst = Utils.castView(view, R.id.panel_wbst, "field 'panelWbst'", PanelItemView.class);
    panelWbstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Only the click handler is wired here; the view is neither cast nor stored on the fragment.
    view = Utils.findRequiredView(source, R.id.panel_xc, "method 'click'");
    panelXcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_ps, "method 'click'");
    panelPsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProcessManageFragment target = this.target;
    // A second call to unbind throws here instead of failing on the already-cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields drops its references to views of a layout that is going away.
    target.recycler = null;
    target.editText = null;
    target.sendTv = null;
    target.smartLayout = null;
    target.countTv = null;
    target.panelSpjd = null;
    target.panelStgl = null;
    target.panelTxjd = null;
    target.panelFqst = null;
    target.panelCwgl = null;
    target.panelTjxq = null;
    target.panelWbst = null;

    // Each listener is removed before its handle is dropped, so the view no longer holds an
    // anonymous listener that points back at the fragment.
    sendTvView.setOnClickListener(null);
    sendTvView = null;
    panelSpjdView.setOnClickListener(null);
    panelSpjdView = null;
    panelStglView.setOnClickListener(null);
    panelStglView = null;
    panelTxjdView.setOnClickListener(null);
    panelTxjdView = null;
    panelFqstView.setOnClickListener(null);
    panelFqstView = null;
    panelCwglView.setOnClickListener(null);
    panelCwglView = null;
    panelTjxqView.setOnClickListener(null);
    panelTjxqView = null;
    panelWbstView.setOnClickListener(null);
    panelWbstView = null;
    panelXcView.setOnClickListener(null);
    panelXcView = null;
    panelPsView.setOnClickListener(null);
    panelPsView = null;
  }
}
