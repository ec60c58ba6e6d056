/*
 * Collects a real name and an ID card number, keeps the submit button enabled only while both look
 * valid, and sends them with the user id and phone to the user service. initView shows the phone
 * from the "phone" extra, installs the two text watchers and wires the button. The watchers share
 * one rule for the button state, so editing either field updates it. A successful submission
 * closes the screen and posts two bus events.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.TextWatcherHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;

public class RealNameActivity extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.realname_et)
    EditText realnameEt;
    @BindView(R.id.idcard_et)
    EditText idcardEt;
    @BindView(R.id.commit_btn)
    TextView commitBtn;
    @BindView(R.id.realname_error_tv)
    TextView realnameErrorTv;
    @BindView(R.id.idcard_error_tv)
    TextView idcardErrorTv;
    @BindView(R.id.realname_line)
    View realnameLine;
    @BindView(R.id.idcard_line)
    View idcardLine;

    /**
     * Read from the "phone" extra; it is displayed and sent with the request.
     */
    private String mPhone;

    @Override
    public int getLayoutRes() {
        return R.layout.act_real_name;
    }

    @Override
    public void initView() {
        mPhone = getIntent().getStringExtra("phone");
        phoneTv.setText(mPhone);
        dealInputHelp();
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that DoubleClickUtils judges too close together are ignored, so the request
                // is not sent twice.
                if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
                    return;
                }
                realAuth();
            }
        });
    }


    /**
     * Each watcher recomputes the button state from the current text of both fields, because a
     * change to either one can make the pair valid or invalid.
     */
    private void dealInputHelp() {
        realnameEt.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // A name that StringUtils.isSpace treats as blank, such as "   ", turns the name
                // underline red and shows its error.
                if (StringUtils.isSpace(s.toString())) {
                    realnameErrorTv.setVisibility(View.VISIBLE);
                    realnameLine.setBackgroundColor(ColorUtils.getColor(R.color.r5_color));
                } else {
                    realnameErrorTv.setVisibility(View.GONE);
                    realnameLine.setBackgroundColor(ColorUtils.getColor(R.color.divider_line_color));
                }


                // The pattern accepts 15 or 18 characters: 14 or 17 digits followed by a digit, x
                // or X. For example, 17 digits plus "X" passes, while 16 digits plus "X" fails.
                if (Utils.isMatch("^(\\d{14}|\\d{17})(\\d|[xX])$", idcardEt.getText().toString())) {
                    if (StringUtils.isSpace(realnameEt.getText().toString())) {
                        commitBtn.setEnabled(false);
                    } else {
                        commitBtn.setEnabled(true);
                    }

                } else {
                    commitBtn.setEnabled(false);
                }
            }
        });

        idcardEt.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.isMatch("^(\\d{14}|\\d{17})(\\d|[xX])$", idcardEt.getText().toString())) {
                    if (StringUtils.isSpace(realnameEt.getText().toString())) {
                        commitBtn.setEnabled(false);
                    } else {
                        commitBtn.setEnabled(true);
                    }

                } else {
                    commitBtn.setEnabled(false);
                }
                // The ID error shows from the first keystroke until the text reaches a full valid
                // length; after typing 10 digits, for example, it is still visible.
                if (Utils.isMatch("^(\\d{14}|\\d{17})(\\d|[xX])$", s)) {
                    idcardLine.setBackgroundColor(ColorUtils.getColor(R.color.divider_line_color));
                    idcardErrorTv.setVisibility(View.GONE);
                } else {
                    idcardLine.setBackgroundColor(ColorUtils.getColor(R.color.r5_color));
                    idcardErrorTv.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    private void realAuth() {
        String realName = realnameEt.getText().toString();
        String idCard = idcardEt.getText().toString();
        // Only the name is checked here; the ID pattern is enforced through the watchers that
        // enable the button.
        if (StringUtils.isSpace(realName)) {
            MyToastUtils.showShort("姓名不能全是空格");
            return;
        }

        // The request carries the user id from UserHelper, the typed name and ID, and the phone
        // from the extra. Only the success path is overridden here, and any failure is left to
        // RxSubscriber's own handling.
        Api.getService(HostType.USER).realAuth(UserHelper.getUserId(), realName, idCard, mPhone)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        // The two bus posts still run after onBackPressedSupport, because the
                        // method continues to its end.
                        onBackPressedSupport();
                        BusUtils.post("mine_fragment_refresh");
                        BusUtils.post("refresh_user_info");
                    }
                });


    }
}
