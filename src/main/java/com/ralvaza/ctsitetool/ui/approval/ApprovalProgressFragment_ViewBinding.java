/*
 * Connects an ApprovalProgressFragment to its inflated view. Three fields are filled by id lookup,
 * and the search_iv icon forwards debounced clicks to onViewClicked. There is a single
 * constructor, because the caller passes the fragment's root view as source. unbind() may run
 * once; it nulls the fields and removes the click listener.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ApprovalProgressFragment_ViewBinding implements Unbinder {
  private ApprovalProgressFragment target;

  /**
   * Held only so unbind() can detach its listener, because the fragment keeps no field for this
   * icon.
   */
  private View searchIvView;

  public ApprovalProgressFragment_ViewBinding(final ApprovalProgressFragment target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.searchCl = Utils.findRequiredViewAsType(source, R.id.search_cl, "field 'searchCl'", ConstraintLayout.class);
    searchIvView = Utils.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
    searchIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalProgressFragment target = this.target;
    // A second call throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.searchCl = null;

    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
