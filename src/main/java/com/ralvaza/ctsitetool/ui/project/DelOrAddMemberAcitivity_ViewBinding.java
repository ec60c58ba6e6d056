/*
 * Connects DelOrAddMemberAcitivity's annotated fields to its views and routes clean_iv clicks to
 * its click method. The one-argument constructor searches the window's decor view. The constructor
 * fails if a required view is missing or has the wrong type. unbind nulls every field and removes
 * the listener; a second call throws IllegalStateException.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class DelOrAddMemberAcitivity_ViewBinding implements Unbinder {
  private DelOrAddMemberAcitivity target;

  /**
   * Kept so unbind can remove the listener after the field on target is nulled.
   */
  private View cleanIvView;

  public DelOrAddMemberAcitivity_ViewBinding(DelOrAddMemberAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DelOrAddMemberAcitivity_ViewBinding(final DelOrAddMemberAcitivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.searchCl = Utils.findRequiredViewAsType(source, R.id.search_cl, "field 'searchCl'", ConstraintLayout.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'cleanIv' and method 'click'");
    target.cleanIv = Utils.castView(view, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    cleanIvView = view;
    // The debouncing listener drops rapid repeat clicks before click runs, in addition to the
    // activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DelOrAddMemberAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.et = null;
    target.searchCl = null;
    target.commitTv = null;
    target.cleanIv = null;

    cleanIvView.setOnClickListener(null);
    cleanIvView = null;
  }
}
