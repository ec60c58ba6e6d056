/*
 * Connects LoginActivity's fields to the views of its layout through ButterKnife. The constructor
 * looks each view up by id in the source view, stores it in the activity, and gives the login and
 * send-code buttons debounced listeners that forward to the activity's click method. unbind
 * reverses this by clearing the fields and listeners, and it can succeed only once.
 */
package com.ralvaza.ctsitetool.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.CodeTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so unbind can still detach the listeners after the activity's fields have been cleared.
   */
  private View userLoginBtnView;
  private View bntSendCodeView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, with the
    // quoted text naming the field in the message.
    target.userAccountEt = Utils.findRequiredViewAsType(source, R.id.user_account_et, "field 'userAccountEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_login_btn, "field 'userLoginBtn' and method 'click'");
    target.userLoginBtn = Utils.castView(view, R.id.user_login_btn, "field 'userLoginBtn'", TextView.class);
    userLoginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.registAgreementTv = Utils.findRequiredViewAsType(source, R.id.regist_agreement_tv, "field 'registAgreementTv'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.codeCl = Utils.findRequiredViewAsType(source, R.id.code_cl, "field 'codeCl'", ConstraintLayout.class);
    target.userCodeEt = Utils.findRequiredViewAsType(source, R.id.user_code_et, "field 'userCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bnt_send_code, "field 'bntSendCode' and method 'click'");
    target.bntSendCode = Utils.castView(view, R.id.bnt_send_code, "field 'bntSendCode'", CodeTextView.class);
    bntSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above instead of reaching
    // the cleared views.
    this.target = null;

    target.userAccountEt = null;
    target.userLoginBtn = null;
    target.registAgreementTv = null;
    target.checkbox = null;
    target.codeCl = null;
    target.userCodeEt = null;
    target.bntSendCode = null;

    userLoginBtnView.setOnClickListener(null);
    userLoginBtnView = null;
    bntSendCodeView.setOnClickListener(null);
    bntSendCodeView = null;
  }
}
