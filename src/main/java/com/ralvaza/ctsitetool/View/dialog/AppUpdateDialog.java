/*
 * Drives the app-update dialog through its stages by showing one of two panels: a content panel
 * with release notes or an install prompt, and a download panel with a progress bar and
 * percentage. switchState picks the panel and the cancel button's label for a state from
 * ApkInstallState, while showUpdateProgress and getUpdateProgress feed and read the bar during a
 * download. The views are looked up in bindView, so the other methods work only after it has run;
 * the progress methods tolerate the unbound case, switchState does not.
 */
package com.ralvaza.ctsitetool.View.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;

public class AppUpdateDialog extends PromptDailog {

    /**
     * Holds the notes text and the cancel button, and is shown for every state except the
     * download-progress one.
     */
    private ConstraintLayout updateContentRoot;
    private LinearLayout updatePbRoot;
    private TextView updateContentTv;
    private TextView updateDownloadTv;
    private ProgressBar updateDownloadPb;
    private TextView versionTip2Tv;
    private TextView updateBtnCancel;

    @Override
    public void bindView(View v) {
        super.bindView(v);
        updateContentRoot = v.findViewById(R.id.update_content_root);
        updatePbRoot = v.findViewById(R.id.update_pb_root);
        updateContentTv = v.findViewById(R.id.update_content_tv);
        updateDownloadTv = v.findViewById(R.id.update_download_tv);
        updateDownloadPb = v.findViewById(R.id.update_download_pb);
        versionTip2Tv = v.findViewById(R.id.version_tip2);
        updateBtnCancel = v.findViewById(R.id.update_btn_cancel);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_app_update;
    }


    /**
     * 切换状态
     */
    public void switchState(@ApkInstallState int state, String updateContent, String versionName) {
        // Both panels are hidden first so at most one is visible afterwards; a state outside the
        // five known values leaves both hidden but still updates the version label.
        updateContentRoot.setVisibility(View.GONE);
        updatePbRoot.setVisibility(View.GONE);
        versionTip2Tv.setText("v" + versionName);
        switch (state) {
            case ApkInstallState.STATE_DOWNLOAD_UPDATE_COMPULSION:
                //下载更新 强制更新
                updateContentRoot.setVisibility(View.VISIBLE);
                // Compulsory states label the cancel button as quitting the app, the optional ones
                // as postponing.
                updateBtnCancel.setText("退出应用");
                setUpdateContent(updateContent);
                break;
            case ApkInstallState.STATE_DOWNLOAD_UPDATE_NO_COMPULSION:
                //下载更新 非强制更新
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("稍后再说");
                setUpdateContent(updateContent);
                break;
            case ApkInstallState.STATE_DOWNLOAD_PROGRESS:
                //下载进度显示
                updatePbRoot.setVisibility(View.VISIBLE);
                break;
            case ApkInstallState.STATE_DOWNLOAD_ALREADY_COMPULSION:
                //下载已完成 强制安装
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("退出应用");
                // Once the package is downloaded the notes are replaced by the install prompt
                // string, so updateContent is ignored in this state.
                setUpdateContent(App.getAppContext().getString(R.string.install_apk));
                break;
            case ApkInstallState.STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL:
                //下载已完成 非强制安装
                updateContentRoot.setVisibility(View.VISIBLE);
                updateBtnCancel.setText("稍后再说");
                setUpdateContent(App.getAppContext().getString(R.string.install_apk));
                break;
        }
    }


    /**
     * 设置更新内容
     */
    public void setUpdateContent(String content) {
        // Null or empty content returns early, leaving whatever text the view already showed.
        if (ObjectUtils.isEmpty(content)) {
            return;
        }
        //设置内容
        updateContentTv.setText(content);
        //设置滚动
        updateContentTv.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * 设置下载进度
     */
    public void showUpdateProgress(int progress) {
        // The views are null until bindView runs, so early progress updates are dropped; for
        // example 42 sets the bar to 42 and the label to 42%.
        if (updateDownloadPb != null && updateDownloadTv != null) {
            updateDownloadPb.setProgress(progress);
            updateDownloadTv.setText(progress + "%");
        }
    }

    /**
     * 获取下载进度
     */
    public int getUpdateProgress() {
        if (updateDownloadPb != null) {
            return updateDownloadPb.getProgress();
        }
        return 0;
    }
}
