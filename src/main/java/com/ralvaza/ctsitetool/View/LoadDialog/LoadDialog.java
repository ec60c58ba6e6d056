/*
 * Shows one app-wide loading dialog, an image with an optional message, built through the nested
 * Builder. A static field holds the dialog last shown, so only one is tracked at a time.
 * Builder.show creates and shows a dialog only when the builder's activity is AppManager's current
 * activity and is not finishing, and it cancels any tracked dialog first. cancelDialog dismisses
 * and forgets the tracked dialog, and getDialogShowing reports whether it is on screen.
 */
package com.ralvaza.ctsitetool.View.LoadDialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.AppManager;
import com.ralvaza.ctsitetool.base.SuperActivity;

public class LoadDialog extends Dialog {

    /**
     * The dialog last shown by Builder.show, shared by every caller; cancelDialog sets it back to
     * null.
     */
    private static LoadDialog mDialog;

    /**
     * Private, so dialogs are only built through Builder.create or Builder.show.
     */
    private LoadDialog(Builder builder) {
        super(builder.context, R.style.loading_dialog);
        // Window features must be requested before content is added, so this has to come before
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        View view = getLayoutInflater().inflate(R.layout.loading_dialog, null);
        // WRAP_CONTENT on both axes sizes the dialog to the inflated layout instead of filling the
        // window.
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        initViews(view, builder);
    }

    private void initViews(View view, Builder builder) {
        ImageView img = view.findViewById(R.id.img);
        TextView tipTextView = view.findViewById(R.id.tipTextView);
        if (builder.imageId != 0) {
            img.setImageResource(builder.imageId);
        }
        if (builder.isAnimation) {
            img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        }
        // TextUtils.isEmpty is true for both null and "", so a builder with no message hides the
        // text view entirely.
        if (TextUtils.isEmpty(builder.msg)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(builder.msg);
        }
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setCancelable(builder.cancelable);
    }

    /**
     * The reference is cleared even when the dialog is no longer showing, so a later show never
     * reuses a dismissed instance.
     */
    public static void cancelDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }
            mDialog = null;
        }
    }

    public static class Builder {
        SuperActivity context;
        String msg;
        /**
         * 图片id
         * 为0时使用布局默认图片
         */
        int imageId = 0;
        /**
         * 是否开启动画
         * 默认开启
         */
        boolean isAnimation = true;
        /**
         * 是否能取消
         */
        boolean cancelable = true;
        /**
         * 是否点旁边能隐藏
         */
        boolean canceledOnTouchOutside = false;

        /**
         * Binds to AppManager's current activity at construction time; show() still checks that it
         * is current when called.
         */
        public Builder() {
            this.context = AppManager.getAppManager().currentActivity();
        }

        public Builder(SuperActivity context) {
            this.context = context;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        private Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public Builder setAnimation(boolean isAnimation) {
            this.isAnimation = isAnimation;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public LoadDialog create() {
            return new LoadDialog(this);
        }

        /**
         * Shows only if the builder's activity is the current foreground activity and that
         * activity is not finishing. Otherwise nothing is created and null is returned.
         */
        public LoadDialog show() {
            if (AppManager.getAppManager().currentActivity() != null
                    && context == AppManager.getAppManager().currentActivity()
                    && !AppManager.getAppManager().currentActivity().isFinishing()) {
                // The new dialog is built before the old one is cancelled; cancelDialog also nulls
                // mDialog, which is then replaced on the next line.
                LoadDialog newDialog = create();
                //已有对话框时先取消
                if (!ObjectUtils.isEmpty(mDialog)) {
                    cancelDialog();
                }
                mDialog = newDialog;
                mDialog.show();
                return mDialog;
            }
            return null;
        }

    }

    /**
     * Returns false when nothing has been shown yet or cancelDialog has cleared the reference.
     */
    public static boolean getDialogShowing() {
        if (ObjectUtils.isNotEmpty(mDialog)) {
            return mDialog.isShowing();
        }
        return false;
    }

}
