/*
 * Wires the member activity's annotated fields to views in its layout and routes taps on the clean
 * icon to its click method. Unbind reverses this by nulling the fields and detaching the listener.
 * Views are looked up under the given root, which by default is the activity window's decor view.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class ChatDelOrAddMemberAcitivity_ViewBinding implements Unbinder {
  private ChatDelOrAddMemberAcitivity target;

  private View cleanIvView;

  @UiThread
  public ChatDelOrAddMemberAcitivity_ViewBinding(ChatDelOrAddMemberAcitivity target) {
    // Uses the whole window as the search root for the view ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDelOrAddMemberAcitivity_ViewBinding(final ChatDelOrAddMemberAcitivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent from the layout or the view
    // has a different type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.searchCl = Utils.findRequiredViewAsType(source, R.id.search_cl, "field 'searchCl'", ConstraintLayout.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'cleanIv' and method 'click'");
    target.cleanIv = Utils.castView(view, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    // Keeps its own reference because unbind must detach the listener after the target's fields
    // are already nulled.
    cleanIvView = view;
    // The debouncing listener ignores a tap that arrives too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDelOrAddMemberAcitivity target = this.target;
    // A second call to unbind throws, because target is nulled the first time.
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
