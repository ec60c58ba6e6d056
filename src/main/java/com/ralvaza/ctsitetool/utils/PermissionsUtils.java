/*
 * Wraps RxPermissions so callers ask for storage, camera or phone permissions and get granted()
 * only when every requested permission is allowed. Each request method builds a fresh
 * RxPermissions for the given activity and subscribes to its single Boolean result. On refusal,
 * all but checkAppPermission show a toast, and the two methods taking
 * CheckPermissionListenerCallBack also call grantedFail. Several methods first show an explanatory
 * popup, which appears only when one chosen permission is not yet held, and the system request is
 * issued straight after it. The one shared instance from getInstance keeps no fields of its own.
 */
package com.ralvaza.ctsitetool.utils;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.utils.dialog.QQMsgPopup;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * RxPermissions 权限申请工具
 */
public class PermissionsUtils {
    private static PermissionsUtils mInstance;

    //单例模式
    public static PermissionsUtils getInstance() {
        // The outer test skips locking once the instance exists. The inner test runs while holding
        // the lock on the RxPermissions class object, so two threads that both saw null cannot
        // create two instances.
        if (mInstance == null) {
            synchronized (RxPermissions.class) {
                if (mInstance == null) {
                    mInstance = new PermissionsUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 权限获取成功或失败的回调接口
     */
    public interface CheckPermissionListener {
        /**
         * Called only on success; refusal is handled inside the request method, mostly with a
         * toast.
         */
        void granted();
    }

    /**
     * Adds a failure hook: checkAppPermission calls only grantedFail on refusal, while
     * checkCallPermission shows a toast and then calls it.
     */
    public interface CheckPermissionListenerCallBack extends CheckPermissionListener {
        void grantedFail();
    }

    /**
     * 权限申请（其他权限）
     */
    public void checkStoragePermission(final FragmentActivity activity, final CheckPermissionListener listener, String... permissions) {
        (new RxPermissions(activity)).request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // RxPermissions emits true only when all of the passed permissions are
                        // granted, so one refusal among several gives the generic failure toast.
                        if (aBoolean) {
                            listener.granted();
                        } else {
                            MyToastUtils.showShort("权限获取失败");
                        }
                    }
                });
    }

    /**
     * 权限申请（存储连带申请）
     */
    public void checkStoragePermission(final FragmentActivity activity, final String tips, final CheckPermissionListener listener) {
        // Whether the tip shows depends on the write permission alone, and the popup is not
        // awaited; the request below is issued right after it is shown.
        showPermissionsTips(activity, tips, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        (new RxPermissions(activity)).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.granted();
                        } else {
                            MyToastUtils.showShort("存储权限获取失败");
                        }
                    }
                });
    }

    /**
     * 权限申请（相机权限申请）
     */
    public void checkCameraPermission(final FragmentActivity activity, final CheckPermissionListener listener) {
        (new RxPermissions(activity)).request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.granted();
                        } else {
                            MyToastUtils.showShort("相机权限获取失败");
                        }
                    }
                });
    }

    /**
     * 权限申请（相机权限和存储权限）
     */
    public void checkCameraAndStoragePermission(final FragmentActivity context, final CheckPermissionListener listener) {
        // Both convenience overloads delegate to the three-argument version and differ only in the
        // tip text.
        checkCameraAndStoragePermission(context, "开启访问系统相册权限用于展示，发送，保存，更多的提供功能体验", listener);
    }

    /**
     * 权限申请（相机权限和存储权限）
     */
    public void checkCameraAndStoragePermission2(final FragmentActivity context, final CheckPermissionListener listener) {
        checkCameraAndStoragePermission(context, "开启拍照权限和访问系统相册权限用于展示，发送，保存，更多的提供功能体验", listener);
    }

    /**
     * 权限申请（相机权限和存储权限）
     */
    public void checkCameraAndStoragePermission(final FragmentActivity context, final String tips, final CheckPermissionListener listener) {
        // The tip here depends on the camera permission only, so a user who already allowed the
        // camera but not storage sees the system dialog with no tip.
        showPermissionsTips(context, tips, Manifest.permission.CAMERA);
        (new RxPermissions(context)).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.granted();
                        } else {
                            MyToastUtils.showShort("权限获取失败");
                        }
                    }
                });
    }

    //显示一个tip，用于提醒用户获取权限
    private void showPermissionsTips(FragmentActivity act, String tip, String permission) {
        // The tip shows only while the permission is missing, so calls made after it is granted
        // stay silent. The popup is screen width minus 32dp, centred, pushed down by the status
        // bar height, and destroyed on dismiss.
        if (!(new RxPermissions(act)).isGranted(permission)) {
            new XPopup.Builder(act)
                    .hasShadowBg(true)
                    .hasBlurBg(false)
                    .isDestroyOnDismiss(true)
                    .isCenterHorizontal(true)
                    .popupWidth(App.SCREEN_WIDTH - Utils.dp2px(32.0F))
                    .offsetY(BarUtils.getStatusBarHeight())
                    .asCustom(new QQMsgPopup(act, tip)).show();
        }
    }

    /**
     * 权限申请（app权限）
     */
    public void checkAppPermission(final FragmentActivity activity, final CheckPermissionListenerCallBack listener) {
        (new RxPermissions(activity))
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    // No tip and no toast here; the caller decides what refusal means through
                    // grantedFail.
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.granted();
                        } else {
                            listener.grantedFail();
                        }
                    }
                });
    }

    /**
     * 权限申请（拨号）
     */
    public void checkCallPermission(final FragmentActivity activity, final CheckPermissionListenerCallBack listener) {
        // Refusal both toasts and calls grantedFail, so a listener that also toasts in grantedFail
        // shows two messages.
        showPermissionsTips(activity, "开启拨打电话权限，方便联系客服", Manifest.permission.CALL_PHONE);
        (new RxPermissions(activity)).request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            listener.granted();
                        } else {
                            MyToastUtils.showShort("拨打电话权限获取失败");
                            listener.grantedFail();
                        }
                    }
                });
    }

    /**
     * 跳转至app详情界面（暂未实现）
     */
    public void launchAppDetailsSettings() {
    }
}
