/*
 * Connects the fragment's six category rows to its click method and detaches them again later. The
 * constructor finds each required view in the fragment's root, keeps it in its own field and
 * installs a DebouncingOnClickListener whose doClick forwards the tapped view to target.click.
 * unbind nulls target first, so a second call throws, then removes each listener and drops each
 * view reference.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class DatamanageFragment_ViewBinding implements Unbinder {
  private DatamanageFragment target;

  /**
   * Each row view is held here only so that unbind can remove its listener.
   */
  private View partyaLl;

  private View partybLl;

  private View auditLl;

  private View otherLl;

  private View searchLl;

  private View privacyLl;

  public DatamanageFragment_ViewBinding(final DatamanageFragment target, View source) {
    this.target = target;

    View view;
    // A missing row id makes findRequiredView throw, with the click method named in the message.
    view = Utils.findRequiredView(source, R.id.partya_ll, "method 'click'");
    partyaLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partyb_ll, "method 'click'");
    partybLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_ll, "method 'click'");
    auditLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_ll, "method 'click'");
    otherLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'click'");
    searchLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_ll, "method 'click'");
    privacyLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails at once, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // After the listeners are removed, taps on these rows no longer call the fragment's click
    // method.
    partyaLl.setOnClickListener(null);
    partyaLl = null;
    partybLl.setOnClickListener(null);
    partybLl = null;
    auditLl.setOnClickListener(null);
    auditLl = null;
    otherLl.setOnClickListener(null);
    otherLl = null;
    searchLl.setOnClickListener(null);
    searchLl = null;
    privacyLl.setOnClickListener(null);
    privacyLl = null;
  }
}
