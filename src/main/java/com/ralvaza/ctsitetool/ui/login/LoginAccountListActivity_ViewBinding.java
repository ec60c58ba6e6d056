/*
 * Assigns LoginAccountListActivity's account recycler view by looking up its id in the activity's
 * decor view or in a given root view, and fails if the view is missing or has the wrong type.
 * unbind clears the field. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.ralvaza.ctsitetool.ui.login;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class LoginAccountListActivity_ViewBinding implements Unbinder {
  private LoginAccountListActivity target;

  public LoginAccountListActivity_ViewBinding(LoginAccountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginAccountListActivity_ViewBinding(LoginAccountListActivity target, View source) {
    this.target = target;

    target.accountRv = Utils.findRequiredViewAsType(source, R.id.account_rv, "field 'accountRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LoginAccountListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountRv = null;
  }
}
