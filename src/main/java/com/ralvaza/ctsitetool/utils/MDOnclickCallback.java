/*
 * Callback for showCustomViewDialogNoDismiss, whose confirm click leaves the dialog open and hands
 * it to onConfirm to dismiss.
 */
package com.ralvaza.ctsitetool.utils;

import com.afollestad.materialdialogs.MaterialDialog;

public abstract class MDOnclickCallback {

    /**
     * 取消点击
     */
    public void onCancle(){

    }

    /**
     * 确认点击时需要复写并且不要忘记关闭面板
     */
    public abstract void onConfirm(MaterialDialog dialog);


}
