/*
 * Settings screen. When logged in, it loads the profile to show the avatar, a bold name with the
 * UID, and the masked phone number. It always checks the server version to toggle an update dot.
 * One click handler routes to About, two web pages, and either logout or login. Both requests
 * start from initView, run independently and write different views, so the order they finish in
 * does not matter.
 */
package com.ralvaza.ctsitetool.ui.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.bean.VersionUpdata;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;

import java.util.Locale;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.user_head_uv)
    UserCircleView userHeadUv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.exit_btn)
    TextView exitBtn;
    /**
     * Update dot beside the version entry, driven by the version check.
     */
    @BindView(R.id.right_point_view)
    View rightPointView;

    @Override
    public void initView() {
        getUserInfo();
    }

    private void getUserInfo() {
        // When signed out, the profile views keep their layout defaults, but the version check
        // below still runs.
        if (UserHelper.isLogin()) {
            Api.getService(HostType.USER)
                    .getUserInfo(UserHelper.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<UserBean>(mRxManager, true) {
                        @Override
                        protected void _onNext(UserBean userBean) {
                            // A null profile leaves every profile view unchanged.
                            if (userBean != null) {
                                GlideHelper.getInstance().displayHeadView(userBean.getHeadImg(), userHeadUv);
                                String userName = null;
                                if (ObjectUtils.isNotEmpty(userBean.getCcshcc_user_name())) {
                                    ///用户名称（为空则取昵称字段）
                                    userName = userBean.getCcshcc_user_name();
                                } else {
                                    ///昵称
                                    userName = userBean.getNick_name();
                                }

                                // A name X and a user id 42 produce "X(UID42)", with the name bold
                                // and the UID part normal weight.
                                nameTv.setText(new SimplifySpanBuild()
                                        .append(new SpecialTextUnit(userName).setTextStyle(Typeface.BOLD))
                                        .append(new SpecialTextUnit("(UID" + userBean.getUserId() + ")").setTextStyle(Typeface.NORMAL))
                                        .build()
                                );

                                ///安全手机号
                                phoneTv.setText(Utils.subPhone(userBean.getSafePhone()));
                            }
                        }
                    });
        }

        // Null data leaves the dot as the layout set it; unlike the About screen, there is no
        // version label to update here.
        Api.getService(HostType.WK).appVersion(0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponseGenerics())
                .subscribe(new RxSubscriber<BaseResponse<VersionUpdata>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseResponse<VersionUpdata> baseResponse) {
                        VersionUpdata versionUpdata = baseResponse.getData();
                        if (versionUpdata != null) {
                            // Version codes are compared: a newer server code shows the dot and an
                            // equal or older one hides it.
                            if (versionUpdata.getVersion_code() > AppUtils.getAppVersionCode()) {
                                rightPointView.setVisibility(View.VISIBLE);
                            } else {
                                rightPointView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_setting_layout;
    }

    @OnClick({R.id.exit_btn, R.id.set_about_gv, R.id.set_account_gv, R.id.set_privary_gv, R.id.set_third_gv})
    public void click(View v) {
        // Double clicks are ignored so no screen is opened twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.set_about_gv:
                startActivity(AboutActivity.class);
                break;

            case R.id.set_privary_gv:
                // This intent variable is declared in the switch scope and reused by the
                // set_third_gv case.
                Intent intent=new Intent(mContext,WebActivity.class);
                intent.putExtra("title","隐私协议");
                intent.putExtra("url","https://www.portal.example/mSinglePage?id=20");
                startActivity(intent);
                break;

            case R.id.set_third_gv:
                intent=new Intent(mContext,WebActivity.class);
                intent.putExtra("title","第三方SDK清单");
                intent.putExtra("url","https://www.portal.example/mSinglePage?id=21");
                startActivity(intent);
                break;
            case R.id.exit_btn:
                // The same button serves two roles. When logged in, Utils.loginOut shows a
                // confirmation built from the app name; when signed out, it goes to login.
                if (UserHelper.isLogin()) {
                    Utils.loginOut(this, String.format(Locale.getDefault(), "确定退出%s吗?", getString(R.string.app_name)));
                } else {
                    go2Login();
                }

                break;
        }
    }
}
