/*
 * Fills the profile tab from two user-service requests run in parallel plus a version check, and
 * routes taps on the tab's entries to other screens. init calls getUserInfo once to hook up
 * pull-to-refresh and the reload button; every later refresh calls loadData directly. loadData
 * stores mUserBean (through showUserInfo) and mAuthenticationInfoBean. click later reads both to
 * choose the real-name screen and its extras. All results are delivered on the main thread and
 * update the views directly.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.AuthenticationInfoBean;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.bean.VersionUpdata;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.setting.AboutActivity;
import com.ralvaza.ctsitetool.ui.setting.SettingActivity;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Profile tab. It shows the user's name, id and phone, opens the real-name screens and marks a
 * newer app version with a dot. Pull-to-refresh, reload and busRefresh all go through loadData.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.user_head_uv)
    UserCircleView userHeadUv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Visible only when the server's version code is greater than the installed one.
     */
    @BindView(R.id.right_point_view)
    View rightPointView;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;

    /**
     * Set only when showUserInfo receives a non-null bean. While it is null, the real-name entry
     * takes the phone from UserHelper instead.
     */
    private UserBean mUserBean;
    /**
     * Replaced on every successful combined load and may be null. The real-name entry opens the
     * result screen only when it is non-null and isAuth is true.
     */
    private AuthenticationInfoBean mAuthenticationInfoBean;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_mine;
    }

    @Override
    public void init(View view) {
        getUserInfo();
    }

    private void getUserInfo() {
        // The loading state is shown before the first request, and onNext, onError and the
        // logged-out branch all return it to NORMAL.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        mSwipeRefresh.setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Reload switches back to the loading state before fetching again. Pull-to-refresh
                // skips this step because it shows its own spinner.
                mLoadedTip.changeState(LoadingTip.DATA_LOADING);
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // A logged-in user gets both requests; a logged-out user gets only the login prompt. The
        // version check below runs in either case.
        if (UserHelper.isLogin()) {
            // combine user info and authentication info into one result
            BiFunction<UserBean, AuthenticationInfoBean, Map<String, Object>> biFunction = new BiFunction<UserBean, AuthenticationInfoBean, Map<String, Object>>() {
                @Override
                public Map<String, Object> apply(UserBean userBean, AuthenticationInfoBean authenticationInfoBean) throws Exception {
                    // The keys put here must match the ones read back in _onNext, or the casts
                    // there receive null.
                    Map<String, Object> map = new HashMap<>();
                    map.put("UserBean", userBean);
                    map.put("AuthenticationInfoBean", authenticationInfoBean);
                    return map;
                }
            };
            // Both requests subscribe on the io scheduler, so they run concurrently. zip emits
            // once both have produced a value, and an error from either sends the whole call to
            // _onError.
            Observable.zip(Api.getService(HostType.USER)
                            .getUserInfo(UserHelper.getUserId())
                            .subscribeOn(Schedulers.io())
                            .compose(RxHelper.handleRespose())
                    ,
                    Api.getService(HostType.USER)
                            .authenticationInfo(UserHelper.getUserId())
                            .subscribeOn(Schedulers.io())
                            .compose(RxHelper.handleRespose())
                    , biFunction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxSubscriber<Map<String, Object>>(mRxManager) {
                        @Override
                        protected void _onNext(Map<String, Object> data) {
                            mSwipeRefresh.setRefreshing(false);
                            final UserBean userBean = (UserBean) data.get("UserBean");
                            mAuthenticationInfoBean = (AuthenticationInfoBean) data.get("AuthenticationInfoBean");
                            // If no fresh user arrives, the user stored in UserHelper is shown
                            // instead, so the header is not left blank.
                            if (userBean != null) {
                                UserHelper.dealLoginSuccess(userBean);
                                showUserInfo(userBean);
                            } else
                                showUserInfo(UserHelper.getUser());
                            mLoadedTip.changeState(LoadingTip.NORMAL);
                        }

                        @Override
                        protected void _onError(int code, String message) {
                            super._onError(code, message);
                            showUserInfo(UserHelper.getUser());
                            mSwipeRefresh.setRefreshing(false);
                            mLoadedTip.changeState(LoadingTip.NORMAL);
                        }
                    });
        } else {
            // A logged-out user sees a login prompt, no phone line and the default avatar.
            nameTv.setText("去登录");
            phoneTv.setVisibility(View.GONE);
            userHeadUv.setImageResource(R.mipmap.default_head_icon);
            mSwipeRefresh.setRefreshing(false);
            mLoadedTip.changeState(LoadingTip.NORMAL);
        }

        Api.getService(HostType.WK)
                .appVersion(0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponseGenerics())
                .subscribe(new RxSubscriber<BaseResponse<VersionUpdata>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseResponse<VersionUpdata> data) {
                        VersionUpdata updata = data.getData();
                        // Null data leaves the dot as it was. When the server reports 12 and the
                        // app is 11, the dot is shown; at 12 or lower it is hidden.
                        if (updata != null) {
                            // show the red dot when a newer version is available
                            if (updata.getVersion_code() > AppUtils.getAppVersionCode()) {
                                rightPointView.setVisibility(View.VISIBLE);
                            } else rightPointView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showUserInfo(UserBean bean) {
        // A null bean is ignored, so the previous header stays on screen.
        if (bean != null) {
            mUserBean = bean;
            GlideHelper.getInstance().displayHeadView(bean.getHeadImg(), userHeadUv);
            // ccshcc_user_name is preferred; nick_name is used only when it is empty.
            String name = ObjectUtils.isNotEmpty(bean.getCcshcc_user_name()) ? bean.getCcshcc_user_name() : bean.getNick_name();

            // Renders the bold name followed by normal-weight "(UID" + id + ")"; user id 42 gives
            // the name then "(UID42)".
            nameTv.setText(new SimplifySpanBuild()
                    .append(new SpecialTextUnit(name).setTextStyle(Typeface.BOLD))
                    .append(new SpecialTextUnit("(UID" + bean.getUserId() + ")").setTextStyle(Typeface.NORMAL))
                    .build());

            phoneTv.setText(Utils.subPhone(bean.getSafePhone()));
            phoneTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.user_info_ll, R.id.go_2_user_fl, R.id.set_account_gv,
            R.id.set_realname_gv, R.id.set_third_gv, R.id.set_privary_gv, R.id.set_about_gv,
            R.id.set_contact_gv, R.id.set_feedback_gv})
    public void click(View view) {
        // A quick repeat tap is dropped here, so one tap opens only one screen or dialog.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.user_info_ll:
            case R.id.go_2_user_fl:
                // A tap on the user area stops here when force2Login(false) returns true.
                if (force2Login(false)) return;
                startActivity(UserActivity.class);
                break;
            case R.id.set_account_gv:
                startActivity(SettingActivity.class);
                break;
            case R.id.set_realname_gv: {
                if (force2Login()) return;
                String phone;
                // Uses the phone from the last shown user when there is one, otherwise the phone
                // stored by UserHelper.
                if (mUserBean == null)
                    phone = UserHelper.getUserPhone();
                else
                    phone = mUserBean.getSafePhone();
                // Verified users open the result screen, with the user under "data" and the
                // verification info under "data2". Everyone else opens the real-name form with the
                // phone.
                if (mAuthenticationInfoBean != null && mAuthenticationInfoBean.isAuth()) {
                    startActivity(new Intent(_mActivity, RealAuthResultActivity.class)
                            .putExtra("data", mUserBean)
                            .putExtra("data2", mAuthenticationInfoBean));
                } else
                    startActivity(new Intent(_mActivity, RealNameActivity.class)
                            .putExtra("phone", phone));
            }
            break;
            case R.id.set_third_gv: {
                // The third-party list and the privacy entry both open WebActivity, passing the
                // page title and url as extras.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "第三方SDK清单");
                intent.putExtra("url", "https://www.company.example/mSinglePage?id=21");
                startActivity(intent);
            }
            break;
            case R.id.set_privary_gv: {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://www.company.example/mSinglePage?id=20");
                startActivity(intent);
            }
            break;
            case R.id.set_about_gv:
                startActivity(AboutActivity.class);
                break;
            case R.id.set_contact_gv: {
                // Confirming the dialog dials the number from the contact_phone string resource;
                // cancelling does nothing.
                String contactPhone = StringUtils.getString(R.string.contact_phone);
                MaterialDialogUtils.showSimpleDialog(_mActivity, "客服电话", "电 话：13800000000\n周一至周五 9:00-18:00", "取消", "确定", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        PhoneUtils.dial(contactPhone);
                    }
                });
            }
            break;
            case R.id.set_feedback_gv:
                // Feedback requires login, like the real-name entry.
                if (force2Login()) return;
                startActivity(FeedbackActivity.class);
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Reloads on the main thread whenever the mine_fragment_refresh tag is posted.
     */
    @BusUtils.Bus(tag = "mine_fragment_refresh", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefresh() {
        loadData();
    }

}
