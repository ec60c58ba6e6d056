/*
 * Looks up the required recycler view in the activity's layout, assigns it to the activity's field
 * and clears it again on unbind. The one-argument constructor searches from the window's decor
 * view.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class AllMemberActivity_ViewBinding implements Unbinder {
  private AllMemberActivity target;

  public AllMemberActivity_ViewBinding(AllMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllMemberActivity_ViewBinding(AllMemberActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllMemberActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
