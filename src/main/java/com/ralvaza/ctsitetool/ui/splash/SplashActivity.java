/*
 * Decides where the app goes after launch. On first run it shows a consent dialog; otherwise it
 * resumes the saved login state. A persisted flag read in initView picks the branch, and either
 * dialog button sets that flag to false. autoLogin either refreshes the stored user through the
 * user-host API or sends the user straight to the main or login screen. Every route ends in
 * startAct, which waits 1500 ms on a timer held by mRxManager, then starts the target screen and
 * finishes this one.
 */
package com.ralvaza.ctsitetool.ui.splash;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.NetworkUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.dialog.CenterDialog;
import com.ralvaza.ctsitetool.View.dialog.ProtocolDialog;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.umeng.message.PushAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends SuperActivity {

    @Override
    public void initView() {
        //先看是不是有显示协议
        boolean isShow = SpUtils.getBooleanWithNoClean("is_show_protocol_dialog_gdb", true);
        // The flag defaults to true, so a device with no stored value shows the dialog. Once a
        // button has written false, later launches go straight to autoLogin.
        if (isShow) {
            showProtocolDialog();
        } else {
            // Passing false means a returning user with no stored login lands on the main screen
            // rather than the login screen.
            autoLogin(false);
        }
    }

    /**
     * 自动登录逻辑
     */
    private void autoLogin(boolean needShow) {
        //延续上次登录状态
        boolean isLogin = UserHelper.isLogin();
        // needShow only matters when no login is stored: true, after agreeing in the dialog,
        // routes to login, and false, for a returning user, routes to main. With a stored login,
        // the user info is fetched by the saved user id whatever needShow is.
        if (isLogin) {
            Api.getService(HostType.USER)
                    .getUserInfo(UserHelper.getUserId())//自动登录
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<UserBean>(mRxManager, false) {
                @Override
                protected void _onNext(UserBean bean) {
                    //没网，直接跳转，不处理保存本地用户数据
                    if (!NetworkUtils.isConnected()) {
                        go2Main();
                        return;
                    }
                    // The returned user is saved only when the device is connected; the offline
                    // branch above navigates without saving.
                    UserHelper.dealLoginSuccess(bean);
                    go2Main();
                }

                @Override
                protected void _onErrorAndCode(int code, String msg, int statusCode) {
                    super._onErrorAndCode(code, msg, statusCode);
                    // For any error code the user is sent to login and local data is cleared.
                    // go2Login only schedules the delayed start, so the badge reset and ClearData
                    // below run before the login screen opens.
                    go2Login();//自动登录失败直接到登录界面

                    //清空信息，退出登录
                    PushAgent.getInstance(App.getInstance()).setBadgeNum(0);
                    SpUtils.ClearData();
                }
            });
        } else {
            if(needShow){
                go2Login();
            }else {
                go2Main();
            }
        }
    }

    @Override
    public void go2Login() {
        startAct(new Intent(this, LoginActivity.class));
    }

    private void showProtocolDialog() {
        // The dialog text is a spannable built from plain and clickable units. Each link opens
        // WebActivity with a title and a url extra, which WebActivity reads back in initView.
        new ProtocolDialog().setViewListener(new CenterDialog.ViewListener() {
            @Override
            public void bindView(View view, CenterDialog dialog) {
                TextView tipTextView = view.findViewById(R.id.tip_tv);
                SpannableStringBuilder spannableStringBuilder = new SimplifySpanBuild("示例助手采用严格的数据安全措施保护你的个人信息安全\n")
                        .append("如选择【同意】即表示充分阅读并同意")
                        .append(new SpecialTextUnit("《示例科技平台服务协议》、")
                                .setClickableUnit(new SpecialClickableUnit(tipTextView, new OnClickableSpanListener() {
                                    @Override
                                    public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                        //平台服务协议
                                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                                        // The keys must stay "title" and "url", the names
                                        // WebActivity reads.
                                        intent.putExtra("title", "示例科技平台服务协议");
                                        intent.putExtra("url", "https://www.platform.example/mSinglePage?id=19");
                                        startActivity(intent);
                                    }
                                })).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.link_color)))
                        .append(new SpecialTextUnit("《隐私权政策》、")
                                .setClickableUnit(new SpecialClickableUnit(tipTextView, new OnClickableSpanListener() {
                                    @Override
                                    public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                        //隐私权政策
                                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                                        intent.putExtra("title", "隐私权政策");
                                        intent.putExtra("url", "https://www.platform.example/mSinglePage?id=20");
                                        startActivity(intent);
                                    }
                                })).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.link_color)))
                        .append(new SpecialTextUnit("《第三方SDK清单》")
                                .setClickableUnit(new SpecialClickableUnit(tipTextView, new OnClickableSpanListener() {
                                    @Override
                                    public void onClick(TextView tv, CustomClickableSpan clickableSpan) {
                                        //第三方SDK清单
                                        Intent intent = new Intent(SplashActivity.this, WebActivity.class);
                                        intent.putExtra("title", "第三方SDK清单");
                                        intent.putExtra("url", "https://www.platform.example/mSinglePage?id=21");
                                        startActivity(intent);
                                    }
                                })).setTextColor(ContextCompat.getColor(App.getInstance(), R.color.link_color)))
                        .append("的全部内容。\n你也可以选择【不同意仅浏览】，但你将无法使用APP核心功能。")
                        .build();
                // The clickable units were created against tipTextView, so the built text must be
                // set on that same view for the links to respond.
                tipTextView.setText(spannableStringBuilder);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // Refuse still continues to main, but it first resets the push badge
                            // and clears stored data.
                            case R.id.refuse_tv:
                                if (dialog != null)
                                    dialog.dismiss();
                                go2Main();
                                //清空信息，退出登录
                                PushAgent.getInstance(App.getInstance()).setBadgeNum(0);
                                SpUtils.ClearData();
                                break;
                            // Agree calls autoLogin(true), so a user with no stored login is sent
                            // to the login screen instead of main.
                            case R.id.agree_tv:
                                if (dialog != null)
                                    dialog.dismiss();
                                autoLogin(true);
                                break;
                        }
                        // This write comes after the switch so that both buttons mark the dialog
                        // as handled. On refuse it runs after ClearData.
                        SpUtils.putBooleanWithNoClean("is_show_protocol_dialog_gdb", false);
                    }
                };
                view.findViewById(R.id.refuse_tv).setOnClickListener(onClickListener);
                view.findViewById(R.id.agree_tv).setOnClickListener(onClickListener);
            }
        }).show(getSupportFragmentManager());
    }

    private void go2Main() {
        startAct(null);
    }

    /**
     * go2Main and go2Login both use this method, and a null intent means MainActivity. The 1500 ms
     * timer runs on the io scheduler and delivers on the main thread, where startActivity and
     * finish are called. Its disposable is added to mRxManager, the manager that onDestroy cleans.
     */
    private void startAct(Intent intent) {
        mRxManager.addDisposable(Flowable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) throws Exception {
                        if (intent == null) {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        } else {
                            startActivity(intent);
                        }
                        // finish removes the splash screen, so pressing back from the target
                        // screen does not return here.
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleaning mRxManager after super.onDestroy covers the timer disposable added in startAct.
        if (mRxManager != null)
            mRxManager.clean();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_splash_layout;
    }

}
