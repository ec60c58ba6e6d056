/*
 * Wires SettingActivity's views from a root view. It looks up the avatar, name, phone, exit and
 * marker views by id and stores them in the activity's fields. It attaches click listeners to the
 * exit button and to four settings entries, and all of them call the activity's click(View). The
 * views that carry listeners are also kept here so that unbind can detach them. unbind may run
 * only once, and afterwards the activity's bound fields are null.
 */
package com.ralvaza.ctsitetool.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.UserCircleView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View exitBtnView;

  private View setAboutGvView;

  private View setAccountGvView;

  private View setPrivaryGvView;

  private View setThirdGvView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.userHeadUv = Utils.findRequiredViewAsType(source, R.id.user_head_uv, "field 'userHeadUv'", UserCircleView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_btn, "field 'exitBtn' and method 'click'");
    target.exitBtn = Utils.castView(view, R.id.exit_btn, "field 'exitBtn'", TextView.class);
    // Kept only so unbind can remove the listener; the activity's exitBtn field holds the same
    // view.
    exitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound as a plain View with no listener, so unbind only nulls the field.
    target.rightPointView = Utils.findRequiredView(source, R.id.right_point_view, "field 'rightPointView'");
    // The four settings entries are not stored on the activity, and every one routes to the same
    // click(View), which has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.set_about_gv, "method 'click'");
    setAboutGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_account_gv, "method 'click'");
    setAccountGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_privary_gv, "method 'click'");
    setPrivaryGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_third_gv, "method 'click'");
    setThirdGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target marks the bindings as cleared, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHeadUv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.exitBtn = null;
    target.rightPointView = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    setAboutGvView.setOnClickListener(null);
    setAboutGvView = null;
    setAccountGvView.setOnClickListener(null);
    setAccountGvView = null;
    setPrivaryGvView.setOnClickListener(null);
    setPrivaryGvView = null;
    setThirdGvView.setOnClickListener(null);
    setThirdGvView = null;
  }
}
