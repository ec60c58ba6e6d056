/*
 * Builds and shows MaterialDialog dialogs in the app's button colors. Short overloads fill in a
 * default title, button labels, a color, a no-op listener or cancelable=false and forward to a
 * fuller overload, ending at one of the builder methods. Each builder routes button clicks through
 * one onAny callback. Where handled, negative dismisses, calls onCancle and closes a visible
 * LoadDialog; positive dismisses and calls onConfirm, except in showCustomViewDialogNoDismiss.
 * Listeners are called without a null check, so callers must pass one.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;

public class MaterialDialogUtils {

    /**
     * Shows a titled dialog around a caller-built view; back press and outside taps do not close
     * it, so only the buttons end it. The view must not already have a parent, because Android
     * rejects adding a child that is attached elsewhere.
     */
    public static void showCustomViewDialog(Context context, View view, String title,
                                            String negativeString, String positiveString,
                                            final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .title(title)
                .customView(view, false)
                .cancelable(false)
                .negativeText(negativeString)
                .positiveText(positiveString)
                .negativeColor(ContextCompat.getColor(context, R.color.second_content_color))
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog is dismissed before onCancle runs, and any LoadDialog still
                        // showing is closed after onCancle returns.
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        // The two checks compare against distinct actions, so at most one branch
                        // runs per click, and a neutral click does nothing.
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            // onConfirm runs after the dismiss, so it cannot keep this dialog
                            // open; showCustomViewDialogNoDismiss leaves it open instead.
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * Same flow as the titled overload, without a title line.
     */
    public static void showCustomViewDialog(Context context, View view,
                                            String negativeString, String positiveString,
                                            final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .customView(view, false)
                .cancelable(false)
                .negativeText(negativeString)
                .positiveText(positiveString)
                .negativeColor(ContextCompat.getColor(context, R.color.second_content_color))
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * Single-button variant: only the positive click is handled, and onCancle is not called from
     * this dialog.
     */
    public static void showCustomViewOnlyBtnDialog(Context context, View view,
                                            String positiveString,
                                            final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .customView(view, false)
                .cancelable(false)
                .positiveText(positiveString)
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * autoDismiss(false) stops the library from closing the dialog on any button, so the negative
     * branch dismisses by hand. The positive branch leaves the dialog open and passes it to
     * onConfirm. An implementation that never dismisses keeps the dialog on screen, for example
     * while the view's input is rejected.
     */
    public static void showCustomViewDialogNoDismiss(Context context, View view,
                                                     String negativeString, String positiveString,
                                                     final MDOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .customView(view, false)
                .cancelable(false)
                .autoDismiss(false)
                .negativeText(negativeString)
                .positiveText(positiveString)
                .negativeColor(ContextCompat.getColor(context, R.color.second_content_color))
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        if (which == DialogAction.POSITIVE) {
                            listener.onConfirm(dialog);
                        }
                    }
                })
                .show();
    }

    /**
     * Sets no button text and returns the shown dialog, so the caller holds the instance and can
     * dismiss it.
     */
    public static MaterialDialog showCustomViewDialog(Context context, View view,
                                                      final MaterialDialogOnclickCallback listener){
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .cancelable(false)
                .customView(view, false)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
        return dialog;
    }

    /**
     * Shows one labelled button in the button background color; confirming dismisses the dialog
     * and then calls onConfirm.
     */
    public static void showCustomViewDialog(Context context, View view,
                                            String positiveString,
                                            final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .customView(view, false)
                .cancelable(false)
                .positiveText(positiveString)
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * Uses the fixed default title and a listener whose callbacks do nothing, so the dialog only
     * informs.
     */
    public static void showSimpleDialog(Context context, CharSequence content,
                                        String negativeString, String positiveString){
        MaterialDialogUtils.showSimpleDialog(context, "温馨提示", content, negativeString, positiveString,
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    public static void showSimpleDialog(Context context, CharSequence content,
                                        String negativeString, String positiveString,
                                        MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showSimpleDialog(context, "温馨提示", content, negativeString, positiveString,
                listener);
    }

    /**
     * Fills in the default title and fixed negative and positive labels.
     */
    public static void showSimpleDialog(Context context, CharSequence content,
                                        MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showSimpleDialog(context, "温馨提示", content, "取消", "确认",
                listener);
    }

    /**
     * All the shorter showSimpleDialog overloads end here. Unlike the custom-view builders, the
     * negative branch closes a visible LoadDialog before calling onCancle, so the callback already
     * sees it gone.
     */
    public static void showSimpleDialog(Context context, String title, CharSequence content,
                                        String negativeString, String positiveString,
                                        final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(false)
                .negativeText(negativeString)
                .positiveText(positiveString)
                .negativeColor(ContextCompat.getColor(context, R.color.second_content_color))
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            listener.onCancle();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    public static void showSimpleDialog(Context context, String title, CharSequence content,
                                        String negativeString, String positiveString,
                                        int negativeColor,
                                        final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(false)
                .negativeText(negativeString)
                .positiveText(positiveString)
                .negativeColor(ContextCompat.getColor(context, negativeColor))
                .positiveColor(ContextCompat.getColor(context, R.color.btn_bg_color))
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                            listener.onCancle();
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }

    /**
     * Supplies a no-op listener and the fixed button label; the caller gives the title.
     */
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content){
        MaterialDialogUtils.showOnlyConfirmDialog(context, title, content, "确认",
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    /**
     * Uses the default title as well as the no-op listener and fixed label.
     */
    public static void showOnlyConfirmDialog(Context context, CharSequence content){
        MaterialDialogUtils.showOnlyConfirmDialog(context, "温馨提示", content, "确认",
                new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                    }
                });
    }

    public static void showOnlyConfirmDialog(Context context, CharSequence content,
                                             MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showOnlyConfirmDialog(context, "温馨提示", content, "确认", listener);
    }

    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content,
                                             MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showOnlyConfirmDialog(context, title, content, "确认", listener);
    }

    /**
     * Keeps the default title and lets the caller name the button.
     */
    public static void showOnlyConfirmDialogTitle(Context context, String content, String confirmBtnName,
                                                  MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showOnlyConfirmDialog(context, "温馨提示", content, confirmBtnName, listener);
    }

    /**
     * Resolves the button background color and passes cancelable=false; every shorter
     * showOnlyConfirmDialog overload except the one taking a color goes through here.
     */
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content,
                                             String confirmBtnName, MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showOnlyConfirmDialog(context, title, content, confirmBtnName,
                ContextCompat.getColor(context, R.color.btn_bg_color), false, listener);
    }

    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content,
                                             String confirmBtnName, @ColorInt int confirmBtnColor,
                                             MaterialDialogOnclickCallback listener){
        MaterialDialogUtils.showOnlyConfirmDialog(context, title, content, confirmBtnName, confirmBtnColor,
                false, listener);
    }

    /**
     * The final one-button builder, and the only one whose cancelability the caller controls;
     * confirmBtnColor is used as an already resolved color value. With isCancelable true, a back
     * press or outside tap closes the dialog without reaching onAny, so neither callback runs.
     */
    public static void showOnlyConfirmDialog(Context context, String title, CharSequence content,
                                             String confirmBtnName, @ColorInt int confirmBtnColor,
                                             boolean isCancelable, final MaterialDialogOnclickCallback listener){
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(confirmBtnName)
                .cancelable(isCancelable)
                .positiveColor(confirmBtnColor)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.NEGATIVE) {
                            dialog.dismiss();
                            listener.onCancle();
                            if (LoadDialog.getDialogShowing()) {
                                LoadDialog.cancelDialog();
                            }
                        }
                        if (which == DialogAction.POSITIVE) {
                            dialog.dismiss();
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
