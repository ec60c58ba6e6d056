/*
 * Shows toasts with a black background and white text, building a fresh ToastUtils instance per
 * call so the styling does not change the library's default toast.
 */
package com.ralvaza.ctsitetool.utils;

import android.graphics.Color;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MyToastUtils {


    public static void showShort(CharSequence text) {
        ToastUtils.make()
                .setBgColor(Color.BLACK)
                .setTextColor(Color.WHITE)
                .show(text);
    }

    /**
     * Resolves the string resource first, then shows it the same way.
     */
    public static void showShort(@StringRes int resId) {
        ToastUtils.make()
                .setBgColor(Color.BLACK)
                .setTextColor(Color.WHITE)
                .show(StringUtils.getString(resId));
    }

}
