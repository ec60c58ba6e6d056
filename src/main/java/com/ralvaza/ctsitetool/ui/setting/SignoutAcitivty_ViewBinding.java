/*
 * Binds SignoutAcitivty's code field, send-code button and phone label from a root view. It routes
 * clicks on the send-code button and on the two action buttons to onViewClicked(View), which tells
 * them apart by id. The views that carry listeners are kept here so that unbind can detach them,
 * and unbind may run only once.
 */
package com.ralvaza.ctsitetool.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.CodeTextView;

public class SignoutAcitivty_ViewBinding implements Unbinder {
  private SignoutAcitivty target;

  private View bntSendCodeView;

  private View bt1View;

  private View bt2View;

  public SignoutAcitivty_ViewBinding(SignoutAcitivty target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SignoutAcitivty_ViewBinding(final SignoutAcitivty target, View source) {
    this.target = target;

    View view;
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    // This view is stored on the activity as a CodeTextView and also given a click listener, which
    // is why the lookup's description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.bnt_send_code, "field 'bntSendCode' and method 'onViewClicked'");
    target.bntSendCode = Utils.castView(view, R.id.bnt_send_code, "field 'bntSendCode'", CodeTextView.class);
    bntSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt1, "method 'onViewClicked'");
    bt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt2, "method 'onViewClicked'");
    bt2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignoutAcitivty target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerification = null;
    target.bntSendCode = null;
    target.phoneTv = null;

    // Detaching each listener releases its captured reference to the activity.
    bntSendCodeView.setOnClickListener(null);
    bntSendCodeView = null;
    bt1View.setOnClickListener(null);
    bt1View = null;
    bt2View.setOnClickListener(null);
    bt2View = null;
  }
}
