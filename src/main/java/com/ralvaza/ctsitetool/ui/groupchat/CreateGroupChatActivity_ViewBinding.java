/*
 * Connects the group-creation screen's three annotated fields, the two text inputs and the submit
 * button, to views found under a root view. Unbind clears them. No click handlers are attached
 * here.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CreateGroupChatActivity_ViewBinding implements Unbinder {
  private CreateGroupChatActivity target;

  @UiThread
  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target) {
    // Defaults the search root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGroupChatActivity_ViewBinding(CreateGroupChatActivity target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or the view is not the expected type.
    target.group_chat_name_mt = Utils.findRequiredViewAsType(source, R.id.group_chat_name_mt, "field 'group_chat_name_mt'", MaterialEditText.class);
    target.group_chat_info_mt = Utils.findRequiredViewAsType(source, R.id.group_chat_info_mt, "field 'group_chat_info_mt'", MaterialEditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupChatActivity target = this.target;
    // Throws on a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_chat_name_mt = null;
    target.group_chat_info_mt = null;
    target.commitBtn = null;
  }
}
