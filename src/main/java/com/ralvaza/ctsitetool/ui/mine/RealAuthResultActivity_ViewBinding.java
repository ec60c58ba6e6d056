/*
 * Binds the seven view fields of RealAuthResultActivity to views under a root view and clears them
 * again on unbind. The one-argument constructor uses the activity's decor view as that root. The
 * other constructor accepts any root, so binding must happen after the layout holding these ids
 * exists.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;

public class RealAuthResultActivity_ViewBinding implements Unbinder {
  private RealAuthResultActivity target;

  public RealAuthResultActivity_ViewBinding(RealAuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealAuthResultActivity_ViewBinding(RealAuthResultActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the field's type; a missing view
    // raises an error naming the field through the quoted description.
    target.gdbAuthLl = Utils.findRequiredViewAsType(source, R.id.gdb_auth_ll, "field 'gdbAuthLl'", LinearLayout.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.idcard_tv = Utils.findRequiredViewAsType(source, R.id.idcard_tv, "field 'idcard_tv'", TextView.class);
    target.verifiedStateCl = Utils.findRequiredViewAsType(source, R.id.verified_state_cl, "field 'verifiedStateCl'", ConstraintLayout.class);
    target.verifiedStateBg = Utils.findRequiredViewAsType(source, R.id.verified_state_bg, "field 'verifiedStateBg'", TextView.class);
    target.verifiedStateTipTv = Utils.findRequiredViewAsType(source, R.id.verified_state_tip_tv, "field 'verifiedStateTipTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RealAuthResultActivity target = this.target;
    // Because target is cleared first, a second unbind fails fast instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no references to the views after unbinding.
    target.gdbAuthLl = null;
    target.phone_tv = null;
    target.name_tv = null;
    target.idcard_tv = null;
    target.verifiedStateCl = null;
    target.verifiedStateBg = null;
    target.verifiedStateTipTv = null;
  }
}
