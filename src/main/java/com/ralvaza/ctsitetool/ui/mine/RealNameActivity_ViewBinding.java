/*
 * Binds the eight view fields of RealNameActivity to views under a root view and clears them on
 * unbind. The one-argument constructor uses the activity's decor view as that root.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  public RealNameActivity_ViewBinding(RealNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the field's type; a missing view raises an
    // error naming the field.
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.realnameEt = Utils.findRequiredViewAsType(source, R.id.realname_et, "field 'realnameEt'", EditText.class);
    target.idcardEt = Utils.findRequiredViewAsType(source, R.id.idcard_et, "field 'idcardEt'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    target.realnameErrorTv = Utils.findRequiredViewAsType(source, R.id.realname_error_tv, "field 'realnameErrorTv'", TextView.class);
    target.idcardErrorTv = Utils.findRequiredViewAsType(source, R.id.idcard_error_tv, "field 'idcardErrorTv'", TextView.class);
    // The two underline fields are plain View, so they are looked up without a cast.
    target.realnameLine = Utils.findRequiredView(source, R.id.realname_line, "field 'realnameLine'");
    target.idcardLine = Utils.findRequiredView(source, R.id.idcard_line, "field 'idcardLine'");
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    // Because target was already cleared, a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity with no references to the bound views.
    target.phoneTv = null;
    target.realnameEt = null;
    target.idcardEt = null;
    target.commitBtn = null;
    target.realnameErrorTv = null;
    target.idcardErrorTv = null;
    target.realnameLine = null;
    target.idcardLine = null;
  }
}
