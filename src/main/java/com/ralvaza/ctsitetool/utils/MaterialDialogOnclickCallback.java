/*
 * Button callback for most MaterialDialogUtils dialogs; onCancle defaults to doing nothing.
 */
package com.ralvaza.ctsitetool.utils;

public abstract class MaterialDialogOnclickCallback {

    /**
     * 取消点击
     */
    public void onCancle(){

    }

    /**
     * 确认点击时需要复写
     */
    public abstract void onConfirm();
}
