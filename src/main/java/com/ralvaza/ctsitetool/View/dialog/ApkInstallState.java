package com.ralvaza.ctsitetool.View.dialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * APP 更新 各种状态
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.SOURCE)
public @interface ApkInstallState {
    /**
     * 下载更新  强制
     */
    int STATE_DOWNLOAD_UPDATE_COMPULSION = 1;
    /**
     * 下载更新  非强制
     */
    int STATE_DOWNLOAD_UPDATE_NO_COMPULSION = 2;
    /**
     * 下载更新 进度显示
     */
    int STATE_DOWNLOAD_PROGRESS = 3;
    /**
     * 下载已完成, 强制安装
     */
    int STATE_DOWNLOAD_ALREADY_COMPULSION = 4;
    /**
     * 下载已完成, 非强制安装
     */
    int STATE_DOWNLOAD_ALREADY_NO_COMPULSION_CANCEL = 5;

}
