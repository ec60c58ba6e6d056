/*
 * Runs the account cancellation screen. It shows the user's masked phone, sends a verification
 * code that starts a countdown on the send button, and submits the entered code in a signout
 * request. A 200 reply hands off to Utils.loginoutApi. A 400 reply opens a blocking dialog that
 * lists why cancellation is refused, and any other code shows the server's message as a toast. The
 * countdown is cancelled in onDestroy.
 */
package com.ralvaza.ctsitetool.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.CodeTextView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.SignoutBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;

/**
 * 注释：账号注销界面
 */

public class SignoutAcitivty extends BaseActivity {

    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.bnt_send_code)
    CodeTextView bntSendCode;
    private String mPhone;
    /**
     * Fallback dialog text, used when a 400 reply lacks data, a message or error items.
     */
    private final static String stip = "检测到您的账户存在以下情况，请您联系客服12300000000人工处理。\n" +
            "1、账户内有交易中的订单\n" +
            "2、账户内有订单款项尚未结清\n" +
            "3、创业合伙人尚未办理注销\n";

    @Override
    public int getLayoutRes() {
        return R.layout.act_signout;
    }

    @Override
    public void initView() {
        // mPhone is only used for display here; the send-code path reads the phone from UserHelper
        // instead.
        mPhone = SpUtils.getUser().getSafePhone();
        phoneTv.setText(Utils.subPhone(mPhone));
        //发送验证码
        bntSendCode.setCodeListener(new CodeTextView.CodeListener() {
            @Override
            public String prepare() {
                return getString(R.string.send_code);
            }

            @Override
            public void count(long time) {
                // Adds 15 before the truncating division into whole seconds. For example, 59990
                // gives 60005/1000 = 60 and shows 60s, while 4984 gives 4999/1000 = 4.
                long s = (time + 15) / 1000;
                bntSendCode.setText(s + "s");
            }
        });
    }


    @OnClick({R.id.bt1, R.id.bt2,R.id.bnt_send_code})
    public void onViewClicked(View view) {
        // Ignores a repeated tap on the same view, as judged by DoubleClickUtils, on top of the
        // binding's own debouncing listener.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.bnt_send_code:
                sendVerificationMessage(UserHelper.getUserPhone());
                break;
            case R.id.bt1:
                // Rejects a blank or whitespace-only code locally, so no request is sent without
                // one.
                if (ObjectUtils.isEmpty(etVerification.getText().toString().trim())){
                    MyToastUtils.showShort(R.string.register_verification);
                    return;
                }
                // Sends the user id, the trimmed code and the same module tag that was used when
                // requesting the code.
                Api.getService(HostType.USER)
                        .userLoginout(
                                UserHelper.getUserId(),
                                etVerification.getText().toString().trim(),
                                "ZJSK",
                                "Module_signout")
                        .compose(RxHelper.handleIO())
                        .subscribe(new RxSubscriber<BaseResponse<SignoutBean>>(mRxManager,true) {
                            @Override
                            protected void _onNext(BaseResponse<SignoutBean> bean) {
                                // Branches on the response code itself. 200 means cancellation
                                // succeeded, 400 carries refusal details in its data, and any
                                // other code is shown as a plain message.
                                if (bean.getCode()==200){
                                    Utils.loginoutApi(SignoutAcitivty.this);
                                } else if (bean.getCode()==400){
                                    //错误报错
                                    SignoutBean signoutBean = bean.getData();
                                    String content ;
                                    // Builds the text from server data only when the data, its
                                    // message and its item list are all non-empty; otherwise the
                                    // fixed stip text is shown.
                                    if (ObjectUtils.isNotEmpty(signoutBean)&&
                                            ObjectUtils.isNotEmpty(signoutBean.getMessage())&&
                                            ObjectUtils.isNotEmpty(signoutBean.getError_items()) ){
                                        StringBuilder sb = new StringBuilder();
                                        sb.append(signoutBean.getMessage()).append("\n");
                                        // Puts each item on its own line with no newline after the
                                        // last. For example, message M with items a and b gives M,
                                        // a and b on three lines.
                                        for (int i = 0; i < signoutBean.getError_items().size(); i++) {
                                            sb.append(signoutBean.getError_items().get(i));
                                            if (i!=signoutBean.getError_items().size()-1){
                                                sb.append("\n");
                                            }
                                        }
                                        content = sb.toString();
                                    }else {
                                        content = stip;
                                    }

                                    // The dialog cannot be cancelled, so the user must press the
                                    // positive button to leave it; onAny dismisses only on that
                                    // positive action.
                                    new MaterialDialog.Builder(mContext)
                                            .title("温馨提示")
                                            .cancelable(false)
                                            .contentColor(ColorUtils.getColor(R.color.first_content_color))
                                            .content(content)
                                            .positiveText("知道了")
                                            .positiveColor(ContextCompat.getColor(mContext,R.color.buttom_color))
                                            .onAny(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    if (which == DialogAction.POSITIVE){
                                                        dialog.dismiss();
                                                    }
                                                }
                                            })
                                            .show();
                                }else {
                                    MyToastUtils.showShort(bean.getMessage());
                                }
                            }
                        });
                break;
            case R.id.bt2:
                // The second button leaves the screen the way a back press would.
                onBackPressedSupport();
                break;

        }
    }

    //发送验证码
    private void sendVerificationMessage(String phone) {
        // The countdown and the success toast run only when _onNext is reached after
        // handleBaseResponse, so the timer starts only on a reply that passes it.
        Api.getService(HostType.NEWS)
                .sendCodeTyy("Module_signout", phone, "Android","ZJSK")
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager,true) {
                    @Override
                    protected void _onNext(BaseResponse bean) {
                        bntSendCode.startCount();
                        MyToastUtils.showShort(R.string.send_succes);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started in sendVerificationMessage before the base class tears the
        // screen down; the null check covers a view that was never bound.
        if (bntSendCode != null) {
            bntSendCode.cancleCount();
        }
        super.onDestroy();
    }
}
