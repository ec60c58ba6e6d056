/*
 * Wires UserActivity's layout views to its fields and its click handler. The constructor finds
 * each view by id, fills headIv, setRealnameSv and setPhoneGv, and gives five views a
 * DebouncingOnClickListener that forwards to target.click. unbind undoes this in the same order.
 * setPhoneGv is bound without a listener.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.GeneralView;
import com.ralvaza.ctsitetool.View.SettView;
import com.ralvaza.ctsitetool.View.UserCircleView;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to reject a second call.
   */
  private UserActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View headIvView;
  private View realnameSvView;
  private View exitBtnView;
  private View updateIvView;
  private View signoutGvView;

  /**
   * Uses the window's decor view as the root, so each id is looked up in the whole window.
   */
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup fails with this description in its message.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'headIv' and method 'click'");
    target.headIv = Utils.castView(view, R.id.head_iv, "field 'headIv'", UserCircleView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_realname_sv, "field 'setRealnameSv' and method 'click'");
    target.setRealnameSv = Utils.castView(view, R.id.set_realname_sv, "field 'setRealnameSv'", SettView.class);
    realnameSvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The phone row gets a field but no click handling.
    target.setPhoneGv = Utils.findRequiredViewAsType(source, R.id.set_phone_gv, "field 'setPhoneGv'", GeneralView.class);
    // exit_btn, update_iv and set_signout_gv get listeners but no fields.
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'click'");
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_iv, "method 'click'");
    updateIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_signout_gv, "method 'click'");
    signoutGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // A second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.setRealnameSv = null;
    target.setPhoneGv = null;

    // Clearing the listeners stops the views from holding the activity through the forwarding
    // lambdas.
    headIvView.setOnClickListener(null);
    headIvView = null;
    realnameSvView.setOnClickListener(null);
    realnameSvView = null;
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    updateIvView.setOnClickListener(null);
    updateIvView = null;
    signoutGvView.setOnClickListener(null);
    signoutGvView = null;
  }
}
