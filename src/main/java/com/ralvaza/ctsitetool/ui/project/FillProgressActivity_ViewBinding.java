/*
 * Binds FillProgressActivity to its layout. The constructor finds the demand selector, the current
 * progress label and the progress input by id and stores them on the activity. It routes clicks on
 * the selector and the commit button to the activity's click method through debouncing listeners.
 * unbind clears those fields and detaches both listeners, and it throws if the bindings are
 * already cleared.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class FillProgressActivity_ViewBinding implements Unbinder {
  private FillProgressActivity target;

  private View selectDemandTvClick;

  /**
   * The commit view has no activity field, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View commitTvClick;

  @UiThread
  public FillProgressActivity_ViewBinding(FillProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FillProgressActivity_ViewBinding(final FillProgressActivity target, View source) {
    this.target = target;

    View view;
    // The selector is both a field and a click source, so a single lookup feeds the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.select_demand_tv, "field 'selectDemandTv' and method 'click'");
    target.selectDemandTv = Utils.castView(view, R.id.select_demand_tv, "field 'selectDemandTv'", TextView.class);
    selectDemandTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.currentProgressTv = Utils.findRequiredViewAsType(source, R.id.current_progress_tv, "field 'currentProgressTv'", TextView.class);
    target.progressEt = Utils.findRequiredViewAsType(source, R.id.progress_et, "field 'progressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_tv, "method 'click'");
    commitTvClick = view;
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
    FillProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of running twice.
    this.target = null;

    target.selectDemandTv = null;
    target.currentProgressTv = null;
    target.progressEt = null;

    selectDemandTvClick.setOnClickListener(null);
    selectDemandTvClick = null;
    commitTvClick.setOnClickListener(null);
    commitTvClick = null;
  }
}
