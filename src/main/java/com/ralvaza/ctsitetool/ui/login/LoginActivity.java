/*
 * Runs the phone-number and SMS-code login screen. initView wires text watchers that enable the
 * login button only when the account field is non-empty and the code has exactly four characters,
 * and colours the send-code button by whether the account looks like a phone number. click routes
 * the two buttons: send-code requests an SMS, while login passes through a consent check and then
 * a reactive chain of login, profile fetch and agreement acceptance that ends in isShowContral and
 * loginSucess. A multi-account reply leaves that chain and resumes through
 * LoginAccountListActivity and onActivityResult.
 */
package com.ralvaza.ctsitetool.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.CodeTextView;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.View.dialog.LoginH5Dialog;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.TextInputHelper;
import com.ralvaza.ctsitetool.utils.Utils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能: 登录界面的activity
 **/
public class LoginActivity extends SuperActivity {

    @BindView(R.id.user_account_et)
    EditText userAccountEt;
    @BindView(R.id.user_login_btn)
    TextView userLoginBtn;
    @BindView(R.id.regist_agreement_tv)
    TextView registAgreementTv;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.code_cl)
    ConstraintLayout codeCl;
    @BindView(R.id.user_code_et)
    EditText userCodeEt;
    @BindView(R.id.bnt_send_code)
    CodeTextView bntSendCode;

    /**
     * Holds the profile fetched during login so the final subscriber, which receives only a
     * BaseResponse, can still hand the user to isShowContral.
     */
    private UserBean mUserBean;

    /**
     * Request code for LoginAccountListActivity; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int RQ_CODE_LOGIN_LIST = 1;

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        userAccountEt.requestFocus();
        // 协议文字
        registAgreementTv.setText(getPrivacyTip());
        // Tapping anywhere on the agreement text toggles the checkbox, so the sentence behaves as
        // the checkbox's label.
        registAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox.setChecked(!checkbox.isChecked());
            }
        });
        // prepare supplies the idle label and restores the active colour when counting ends; count
        // redraws the remaining seconds in the muted colour on each tick.
        bntSendCode.setCodeListener(new CodeTextView.CodeListener() {
            @Override
            public String prepare() {
                bntSendCode.setTextColor(ColorUtils.getColor(R.color.btn_bg_color));
                return getString(R.string.send_code);
            }

            @Override
            public void count(long millisUntilFinished) {
                // Adding 15 ms before integer division lifts values just under a whole second:
                // 59990 ms gives 60005 / 1000 = 60, shown as "60s", where plain division would
                // show 59.
                bntSendCode.setText((millisUntilFinished + 15) / 1000 + "s");
                bntSendCode.setTextColor(ColorUtils.getColor(R.color.third_content_color));
            }
        });
        userAccountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matches exactly eleven digits starting with 1, such as a 1 followed by ten
                // digits; only the colour changes here, the button stays clickable and click
                // checks the pattern again.
                if (Utils.isMatch("^[1]\\d{10}$", userAccountEt.getText().toString().trim())) {
                    bntSendCode.setTextColor(ColorUtils.getColor(R.color.btn_bg_color));
                } else {
                    bntSendCode.setTextColor(ColorUtils.getColor(R.color.third_content_color));
                }
                // Mirrors the code-field watcher below so the button state is correct whichever
                // field was edited last; the account only has to be non-empty here, not a valid
                // number.
                if (ObjectUtils.isNotEmpty(userCodeEt) && userCodeEt.length() == 4 && ObjectUtils.isNotEmpty(s)) {
                    userLoginBtn.setEnabled(true);
                } else {
                    userLoginBtn.setEnabled(false);
                }
            }
        });
        userCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly four characters are required; three or five both leave the login button
                // disabled.
                if (ObjectUtils.isNotEmpty(s) && s.length() == 4 && ObjectUtils.isNotEmpty(userAccountEt.getText())) {
                    userLoginBtn.setEnabled(true);
                } else {
                    userLoginBtn.setEnabled(false);
                }
            }
        });
    }

    private void dealInputHelp() {
        new TextInputHelper(userLoginBtn).addViews(userAccountEt, userCodeEt);
    }

    @OnClick({R.id.bnt_send_code, R.id.user_login_btn})
    public void click(View view) {
        // Taps that DoubleClickUtils reports as repeats are dropped, on top of the debouncing
        // listener the binding installs.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bnt_send_code:
                // 发送短信验证码
                if (ObjectUtils.isEmpty(userAccountEt.getText().toString())) {
                    MyToastUtils.showShort(R.string.register_phone);
                    return;
                } else if (Utils.isMatch("^[1]\\d{10}$", userAccountEt.getText().toString().trim())) {
                    sendCode(userAccountEt.getText().toString().trim());
                } else {
                    MyToastUtils.showShort(R.string.register_phone_error);
                    return;
                }
                break;
            case R.id.user_login_btn:
                // Login receives the untrimmed contents of both fields.
                loginCheck(userAccountEt.getText().toString(), userCodeEt.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the consent sentence with two coloured, clickable agreement titles, each opening
     * WebActivity with "title" and "url" extras; the result is used both for the label under the
     * form and as the body of the consent dialog.
     */
    private CharSequence getPrivacyTip() {
        return new SimplifySpanBuild()
                .append("我已阅读并同意")
                .append(new SpecialTextUnit("《示例平台服务协议》")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "示例平台服务协议");
                                intent.putExtra("url", "https://www.company.example/mSinglePage?id=19");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(ColorUtils.getColor(R.color.link_color)))
                .append(new SpecialTextUnit("《隐私权政策》")
                        .setClickableUnit(new SpecialClickableUnit(registAgreementTv, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("title", "隐私权政策");
                                intent.putExtra("url", "https://www.company.example/mSinglePage?id=20");
                                startActivity(intent);
                            }
                        }))
                        .setTextColor(ColorUtils.getColor(R.color.link_color)))
                .build();
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    private void sendCode(String phone) {
        // The countdown starts before the request is sent, so the button leaves its idle state as
        // soon as the tap is accepted.
        bntSendCode.startCount();
        Api.getService(HostType.NEWS)
                .sendCodeTyy("gdbApp_Module_register", phone, "Android", "ZJSK")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        MyToastUtils.showShort(R.string.send_succes);

                    }
                });
    }

    /**
     * 验证登录
     *
     * @param phone
     * @param code
     */
    private void loginCheck(String phone, String code) {
        Utils.hideSoftInput(this);

        // An unticked checkbox does not block login: the dialog's confirm action calls login
        // directly without ticking the box.
        if (!checkbox.isChecked()) {
            showLoginAgreementDialog(phone, code);
        } else {
            login(phone, code);
        }

    }

    /**
     * 登录进入
     *
     * @param phone
     * @param code
     */
    private void login(String phone, String code) {
        Api.getService(HostType.USER)
                .loginByCode(phone, code, "ZJSK", "gdbApp_Module_register", DeviceUtils.getUniqueDeviceId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleRespose())
                .filter(new Predicate<UserBean>() {
                    @Override
                    public boolean test(UserBean userBean) throws Exception {
                        if (userBean.getIs_multi() == 1) {
                            LoadDialog.cancelDialog();
                            startActivityForResult(new Intent(mContext, LoginAccountListActivity.class).putExtra("id", userBean.getUserId()), RQ_CODE_LOGIN_LIST);
                            return false;
                        }
                        return true;
                    }
                })
                .flatMap(new Function<UserBean, ObservableSource<UserBean>>() {
                    @Override
                    public ObservableSource<UserBean> apply(UserBean user) throws Exception {
                        return Api.getService(HostType.USER).getUserInfo(user.getUserId()).compose(RxHelper.handleRespose());
                    }
                })
                .flatMap(new Function<UserBean, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(final UserBean user) throws Exception {
                        // Stored before the call because the next emission is only the agreement
                        // response, not the user.
                        mUserBean = user;
                        return Api.getService(HostType.USER).agreementAgree(user.getUserId(), 11).compose(RxHelper.handleBaseResponse());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(final BaseResponse response) {
                        // Reached only after the agreement call succeeds, using the profile stored
                        // in the step above.
                        isShowContral(mUserBean);
                    }
                });
    }

    /**
     * 显示协议 弹窗
     *
     * @param phone
     * @param code
     */
    private void showLoginAgreementDialog(final String phone, final String code) {
        MaterialDialogUtils.showSimpleDialog(this,
                getPrivacyTip(),
                "取消",
                "同意并继续",
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        login(phone, code);
                    }
                });
    }

    /**
     * 同意协议
     */
    private void agreeAgreement(final UserBean user) {
        // Repeats the last step of login for an account chosen on the list screen, then continues
        // to isShowContral with that account.
        Api.getService(HostType.USER).agreementAgree(user.getUserId(), 11).compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        isShowContral(user);
                    }
                });
    }

    /**
     * 弹出每次登陆框
     *
     * @param user
     */
    private void isShowContral(UserBean user) {
        // When the flag is set, loginSucess runs only from the dialog's button callback; otherwise
        // it runs immediately.
        if (user.isIs_login_tip_new()) {
            new LoginH5Dialog(user.getUserId(), new LoginH5Dialog.IClickBtnCallBack() {
                @Override
                public void onClick() {
                    loginSucess(user);
                }
            }).show(getSupportFragmentManager());
        } else {
            loginSucess(user);
        }
    }

    /**
     * 登录成功
     *
     * @param user
     */
    private void loginSucess(UserBean user) {
        // finish only schedules the screen to close, so the user and token update below still runs
        // with this activity as context.
        finish();
        Utils.updateUserInfoAndToken(this, user);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked: any result for this request that carries a "data" extra
        // continues the login with that account.
        if (requestCode == RQ_CODE_LOGIN_LIST && data != null && data.getSerializableExtra("data") != null) {
            agreeAgreement((UserBean) data.getSerializableExtra("data"));
        }
    }

    @Override
    protected void onDestroy() {
        // The field is null once the binding's unbind has cleared it; cancelling stops the running
        // countdown.
        if(bntSendCode!=null){
            bntSendCode.cancleCount();
        }
        super.onDestroy();
        // Dismisses any loading dialog still showing for a request that has not finished.
        LoadDialog.cancelDialog();
    }
}
