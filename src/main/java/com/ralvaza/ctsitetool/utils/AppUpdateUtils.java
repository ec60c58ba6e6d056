/*
 * Checks a server-reported version code against the installed app's version code and, when the
 * server's is higher, shows an AppUpdateDialog that either installs an APK already on disk or
 * downloads one and hands it to the system package installer. The versioned APK name built in
 * contrastVersion links the steps: isFileExist looks for it, and showNotify downloads under a
 * timestamped temporary name and renames the result to it before calling installApk. When
 * isCompulsion is set, cancelling or starting the install closes every activity through
 * AppManager. dealInstallCancel and isUnInstallCancel store and compare one declined version code
 * in the "MySetting" preferences.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.dialog.ApkInstallState;
import com.ralvaza.ctsitetool.View.dialog.AppUpdateDialog;
import com.ralvaza.ctsitetool.View.dialog.CenterDialog;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideUnsafeOkHttpClient;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class AppUpdateUtils {
    public static void showNotify(String url, String apkName, AppUpdateDialog appUpdateDialog, boolean isCompulsion) {

        // Creates the download directory if it is missing and deletes any file already holding the
        // final APK name, so the rename in onResponse targets a fresh path.
        ifFileExistToDelet(new File(FileHelper.getFilePath()), apkName);

        // The download goes to a temporary name, not apkName, so a failed or interrupted download
        // never leaves a file that isFileExist would treat as a finished APK.
        String fileName = StringUtils.getString(R.string.app_project) + System.currentTimeMillis();

        if (ObjectUtils.isNotEmpty(url)) {
            // initClient sets OkHttpUtils' global client, and it is set again on every call before
            // the request is built.
            OkHttpUtils.initClient(GlideUnsafeOkHttpClient.getUnsafeOkHttpClient());

            OkHttpUtils
                    .get()
                    .addHeader("Referer", "https://www.vendor.example")
                    .url(GlideHelper.getFinalUrl(url))
                    .build()
                    .execute(new FileCallBack(FileHelper.getFilePath(), fileName) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the dialog is dismissed and the partial temporary file
                            // stays in the directory under its timestamped name.
                            LogUtils.d("onError: " + e);
                            MyToastUtils.showShort("文件下载失败");
                            if (null != appUpdateDialog) {
                                appUpdateDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            if (null != appUpdateDialog) {
                                appUpdateDialog.dismiss();
                            }
                            //下载完成 response 为缓存在本地的 File
                            File newFile = new File(FileHelper.getFilePath(), apkName);
                            // The result of renameTo is not checked; if the rename fails, newFile
                            // does not exist and installApk shows its missing-file toast instead
                            // of starting the installer.
                            response.renameTo(newFile);
                            LogUtils.d("包名:" + newFile.getPath());
                            installApk(newFile.getPath());
                            // Forced updates close every activity tracked by AppManager right
                            // after the installer intent is started.
                            if (isCompulsion) {
                                AppManager.getAppManager().finishAllActivity();
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // progress is a fraction from 0 to 1; for example 0.456 gives
                            // Math.round(45.6) = 46.
                            int percent = Math.round(progress * 100);
                            //更新提示框和下载进度
                            if (null != appUpdateDialog && appUpdateDialog.getUpdateProgress() < percent) {
                                appUpdateDialog.showUpdateProgress(percent);
                            }
                        }
                    });
        } else {
            MyToastUtils.showShort("下载地址错误");
        }
    }

    /**
     * Creates the directory if needed, then deletes fileName inside it; the boolean results of
     * mkdirs and delete are ignored.
     */
    private static void ifFileExistToDelet(File file, String fileName) {
        if (!file.exists()) {
            //如果目录不存在，则新建一个目录
            file.mkdirs();
        }
        File apkFile = new File(file, fileName);
        if (apkFile.exists()) {
            //文件存在，则删除
            apkFile.delete();
        }
    }

    /**
     * Has the same directory-creating side effect as ifFileExistToDelet and returns whether
     * fileName exists in that directory.
     */
    private static boolean isFileExist(File file, String fileName) {
        if (!file.exists()) {
            //如果目录不存在，则新建一个目录
            file.mkdirs();
        }
        File apkFile = new File(file, fileName);
        if (apkFile.exists()) {
            return true;
        }
        return false;
    }

    public static void contrastVersion(FragmentActivity activity, int versioncode, String updatemeg, String vTips,
                                       String appUrl, boolean isCompulsion, boolean isSilent) throws Exception {
        int localVersionCode = AppUtils.getAppVersionCode();
        LogUtils.d("contrastVersion: " + versioncode + "---------" + localVersionCode);
        // The check is strictly greater, so an equal server version code counts as up to date.
        if (versioncode > localVersionCode) {
            //需要升级
            String apkName = StringUtils.getString(R.string.app_project) + versioncode + ".apk";

            AppUpdateDialog appUpdateDialog = new AppUpdateDialog();

            appUpdateDialog.setLockBackKeyCode(isCompulsion);

            //显示升级提示界面
            appUpdateDialog.setViewListener(new CenterDialog.ViewListener() {
                @Override
                public void bindView(final View view, CenterDialog d) {
                    final TextView updateTv = view.findViewById(R.id.update_btn);
                    TextView takingCancelTv = view.findViewById(R.id.update_btn_cancel);
                    updateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Storage permission is requested on every tap; only granted() is
                            // overridden, so nothing in this block runs if the permission is
                            // refused.
                            PermissionsUtils.getInstance().checkStoragePermission(activity, "获取本地储存权限用于下载和更新最新的APP安装包", new PermissionsUtils.CheckPermissionListener() {
                                @Override
                                public void granted() {
                                    // If this version's APK is already on disk, the download is
                                    // skipped and it is installed directly. Otherwise the dialog
                                    // switches to its progress state before showNotify starts
                                    // filling it.
                                    if (isFileExist(new File(FileHelper.getFilePath()), apkName)) {
                                        appUpdateDialog.dismiss();
                                        installApk(new File(FileHelper.getFilePath(), apkName).getPath());
                                        if (isCompulsion)
                                            AppManager.getAppManager().finishAllActivity();
                                    } else {
                                        appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_PROGRESS, updatemeg, vTips);
                                        showNotify(appUrl, apkName, appUpdateDialog, isCompulsion);
                                    }
                                }
                            });
                        }
                    });
                    takingCancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel always dismisses the dialog; on a forced update it also
                            // closes every activity.
                            appUpdateDialog.dismiss();
                            //退出软件
                            if (isCompulsion)
                                AppManager.getAppManager().finishAllActivity();
                        }
                    });

                }
            });

            appUpdateDialog.show(activity.getSupportFragmentManager());

            // The initial state is set from a Runnable posted to the main looper, so it runs after
            // the current main-thread message and not inside show().
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    // Two flags choose one of four states, APK present or not and forced or not.
                    // For example, an existing file with isCompulsion false gives
                    // STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL.
                    if (isFileExist(new File(FileHelper.getFilePath()), apkName)) {
                        LogUtils.d("包名:" + new File(FileHelper.getFilePath(), apkName).getPath());
                        if (isCompulsion) {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_ALREADY_COMPULSION, updatemeg, vTips);
                        } else {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL, updatemeg, vTips);
                        }
                    } else {
                        //发现新版本
                        if (isCompulsion) {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_UPDATE_COMPULSION, updatemeg, vTips);
                        } else {
                            appUpdateDialog.switchState(ApkInstallState.STATE_DOWNLOAD_UPDATE_NO_COMPULSION, updatemeg, vTips);
                        }
                    }
                }
            });
        } else {
            // Only non-silent checks tell the user that no newer version exists.
            if (!isSilent)
                MyToastUtils.showShort(R.string.current_version_is_newest);
        }
    }

    /**
     * Unlike the static helpers, this needs an instance. It stores the declined version code under
     * "versionCode", and apply() writes the change asynchronously.
     */
    public void dealInstallCancel(int versioncode) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences("MySetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("versionCode", versioncode);
        editor.apply();
    }

    public boolean isUnInstallCancel(int versioncode) {
        SharedPreferences preferences = App.getInstance().getSharedPreferences("MySetting", Context.MODE_PRIVATE);
        // The default is -1 when nothing has been stored, so a call with -1 returns true even
        // though no version was ever declined.
        int cancelledVersionCode = preferences.getInt("versionCode", -1);
        return versioncode == cancelledVersionCode;
    }

    /**
     * Shows a toast and returns early if the file is missing. Otherwise it starts an ACTION_VIEW
     * intent with the APK MIME type from App.currentActivity(), granting the receiver read and
     * write access to the URI.
     */
    public static void installApk(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            MyToastUtils.showShort("apk 文件不存在");
            return;
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getInstance(), "com.ralvaza.ctsitetool.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.currentActivity().startActivity(intent);
    }

    /**
     * Resolves the URI the same way as installApk, but builds the intent through
     * getInstallAppIntent, which grants only read access and only on Android N and later.
     */
    public static void installApk2(String Path) {
        File file = new File(Path);
        if (!file.exists()) {
            MyToastUtils.showShort("apk 文件不存在");
            return;
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getInstance(), "com.ralvaza.ctsitetool.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = getInstallAppIntent(uri);
        App.currentActivity().startActivity(intent);
    }
    public static Intent getInstallAppIntent(Uri uri) {
        // A null uri yields a null intent.
        if (uri == null) return null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // addFlags keeps the read grant set just above and adds FLAG_ACTIVITY_NEW_TASK to it, so
        // neither flag replaces the other.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
