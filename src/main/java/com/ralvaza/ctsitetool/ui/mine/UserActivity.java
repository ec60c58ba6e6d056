/*
 * Shows the signed-in user's profile screen. It fetches user info and authentication status in
 * parallel, fills the avatar, phone and real-name rows, and routes clicks to logout, avatar
 * change, real-name pages or an account-deletion dialog. An avatar change runs through a
 * permission check, the gallery picker, onActivityResult, an upload through UpImageEs and then
 * updateHeadImg, which saves the image on the server and posts a refresh event. mUserBean and
 * mAuthenticationInfoBean are shared between the loading code and the click handler, which depends
 * on both being loaded.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.GeneralView;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.SettView;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.AuthenticationInfoBean;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.setting.SignoutAcitivty;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.GlideEngine;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.PermissionsUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.ctsitetool.websocket.IUploadCallback;
import com.ralvaza.ctsitetool.websocket.UpImageEs;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 个人中心模块
 */

public class UserActivity extends BaseActivity {


    /**
     * The view with this id also opens the avatar picker from click.
     */
    @BindView(R.id.head_iv)
    UserCircleView headIv;
    @BindView(R.id.set_realname_sv)
    SettView setRealnameSv;
    @BindView(R.id.set_phone_gv)
    GeneralView setPhoneGv;
    /**
     * Set only when both responses arrive non-null; until then the real-name row ignores taps.
     */
    private UserBean mUserBean;
    private AuthenticationInfoBean mAuthenticationInfoBean;

    @Override
    public int getLayoutRes() {
        return R.layout.act_user_layout;
    }

    @Override
    public void initView() {
        // The loading tip stays until getUserInfo reaches showContentView or showError.
        showLoading();
        getUserInfo();
    }

    /**
     * Without a login it shows NO_DATA and sends no request. Otherwise it starts both requests on
     * the io scheduler, and zip waits for one result from each before emitting. An error from
     * either request makes zip fail, which reaches _onError.
     */
    private void getUserInfo() {
        if (!UserHelper.isLogin()) {
            showError(LoadingTip.NO_DATA);
            return;
        }

        //1.获取用户信息接口
        Observable<UserBean> userObservable = Api.getService(HostType.USER).getUserInfo(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleRespose());

        //2.判断当前用户是否认证
        Observable<AuthenticationInfoBean> authObservable = Api.getService(HostType.USER).authenticationInfo(UserHelper.getUserId())
                .subscribeOn(Schedulers.io())
                .compose(RxHelper.handleRespose());

        // The two results travel in one map, so these key strings must match the ones read back in
        // _onNext.
        Observable.zip(userObservable, authObservable, (userBean, authenticationInfoBean) -> {
            final Map<String, Object> map = new HashMap<>();
            map.put("UserBean", userBean);
            map.put("AuthenticationInfoBean", authenticationInfoBean);
            return map;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<Map<String, Object>>(mRxManager) {
                    @Override
                    protected void _onNext(Map<String, Object> map) {
                        UserBean bean = (UserBean) map.get("UserBean");
                        mAuthenticationInfoBean = (AuthenticationInfoBean) map.get("AuthenticationInfoBean");
                        // If either bean is null nothing is updated and showContentView is not
                        // called, so the screen keeps its previous state.
                        if (bean != null && mAuthenticationInfoBean != null) {
                            mUserBean = bean;
                            GlideHelper.getInstance().displayHeadView(bean.getHeadImg(), headIv);
                            setPhoneGv.setRightText(Utils.subPhone(bean.getSafePhone()));
                            // A verified user sees the name from getCcshcc_user_name in the
                            // secondary colour. Otherwise the row shows a blue prompt to start
                            // verification.
                            if (mAuthenticationInfoBean.isAuth()) {
                                setRealnameSv.setRightText(bean.getCcshcc_user_name());
                                setRealnameSv.setRightTextColor(R.color.second_content_color);
                            } else {
                                setRealnameSv.setRightText("去认证");
                                setRealnameSv.setRightTextColor(R.color.btn_blue);
                            }
                            //更新本地数据
                            UserHelper.dealLoginSuccess(bean);
                            showContentView();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        // The base handler runs first, then the loading tip shows the error code.
                        super._onError(code, message);
                        showError(code);
                    }
                });
    }


    /**
     * The retry path repeats initView: loading tip first, then a fresh fetch.
     */
    @Override
    public void reload() {
        showLoading();
        getUserInfo();
    }


    /**
     * update_iv and head_iv share one branch, so both start the avatar change.
     */
    @OnClick({R.id.exit_btn, R.id.set_realname_sv, R.id.head_iv, R.id.update_iv, R.id.set_signout_gv})
    public void click(View view) {
        // A tap that DoubleClickUtils counts as a double click is dropped before any branch runs.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.exit_btn:
                // A logged-in user gets a confirmation whose text includes the app name. Anyone
                // else is sent to login.
                if (UserHelper.isLogin()) {
                    Utils.loginOut(this, String.format(Locale.getDefault(), "确定退出%s吗?", getString(R.string.app_name)));
                } else {
                    this.go2Login();
                }
                break;
            case R.id.update_iv:// 更新头像
            case R.id.head_iv:
                // When logged out, tapping the avatar does nothing.
                if (UserHelper.isLogin()) {
                    PermissionsUtils.getInstance().checkCameraAndStoragePermission(this, "开启访问相机及存储权限用于用户在APP中选择和保存自己的头像", new PermissionsUtils.CheckPermissionListener() {
                        @Override
                        public void granted() {
                            // The picker allows one image. The request code 2500 must match the
                            // check in onActivityResult.
                            PictureSelector.create(UserActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setMaxSelectNum(1)
                                    .forResult(2500);
                        }
                    });
                }
                break;
            case R.id.set_realname_sv:
                // Both beans are needed. A verified user goes to the result page with both beans
                // as "data" and "data2", and an unverified one goes to RealNameActivity with the
                // phone.
                if (mUserBean != null && mAuthenticationInfoBean != null) {
                    if (mAuthenticationInfoBean.isAuth()) {
                        startActivity(new Intent(this, RealAuthResultActivity.class).putExtra("data", mUserBean).putExtra("data2", mAuthenticationInfoBean));
                    } else {
                        startActivity(new Intent(this, RealNameActivity.class).putExtra("phone", mUserBean.getSafePhone()));
                    }
                }
                break;
            case R.id.set_signout_gv:
                // The warning text has its middle phrase coloured with r5_color. Only confirming
                // opens SignoutAcitivty.
                MaterialDialogUtils.showSimpleDialog(this, new SimplifySpanBuild().append("注销账号后，您的账号数据将被")
                        .append(new SpecialTextUnit("永久删除且无法恢复").setTextColor(ColorUtils.getColor(R.color.r5_color)))
                        .append("，请谨慎操作。").build(), new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        startActivity(SignoutAcitivty.class);
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker's request code is handled. A null or empty list from
        // GlideEngine.transfor stops here, so nothing is uploaded.
        if (requestCode == 2500) {
            ArrayList<String> selectList = GlideEngine.transfor(data);
            if (ObjectUtils.isEmpty(selectList)) return;
            UpImageEs.getInstance().uploadPaths2EsOss(selectList, mRxManager, new IUploadCallback() {
                @Override
                public void onSuccess(String display, String url) {
                    // Only the display value from the upload becomes the new avatar.
                    updateHeadImg(display);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * The new avatar is shown locally only after the server accepts it. The bus post then lets
     * other screens listening on "mine_fragment_refresh" reload.
     */
    private void updateHeadImg(String headImg) {
        Api.getService(HostType.USER).updateHeadImg(UserHelper.getUserId(), headImg).compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse response) {
                        GlideHelper.getInstance().displayHeadView(UserActivity.this, headImg, headIv);
                        BusUtils.post("mine_fragment_refresh");
                    }
                });
    }

    /**
     * Runs on the main thread for "refresh_user_info". It skips showLoading, so the current
     * content stays visible while the data reloads.
     */
    @BusUtils.Bus(tag = "refresh_user_info", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefresh() {
        getUserInfo();
    }
}
