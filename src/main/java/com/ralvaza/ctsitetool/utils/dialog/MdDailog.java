/*
 * Shows one app-wide confirm dialog with a single OK button and ties its lifetime to the lifecycle
 * of the activity that showed it. show builds and displays a dialog only for a FragmentActivity
 * and only when none is showing, registering this instance as a lifecycle observer; onStateChanged
 * later drops a dialog whose activity is destroyed.
 */
package com.ralvaza.ctsitetool.utils.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadDialog;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;

/**
 * App-wide single instance that holds at most one confirm dialog and dismisses it when the activity
 * it was shown on is destroyed.
 */
public class MdDailog implements LifecycleEventObserver {
    private MaterialDialog mDialog;

    /**
     * Holder idiom: INSTANCE is created the first time getInstance runs.
     */
    public static MdDailog getInstance() {
        return Holder.INSTANCE;
    }
    private static final class Holder {
        private static final MdDailog INSTANCE = new MdDailog();
    }

    /**
     * 显示一个带确认按钮的dialog
     */
    public void show(Activity context, String message, final MaterialDialogOnclickCallback listener) {
        // Other activities are ignored silently, because the lifecycle used for cleanup comes from
        // FragmentActivity.
        if(context instanceof FragmentActivity){
            // While a dialog is already up, a second call does nothing and its message and
            // listener are dropped.
            if (mDialog == null || !mDialog.isShowing()){
                mDialog = new MaterialDialog.Builder(context)
                        .title(StringUtils.getString(R.string.prompt_title))
                        .content(message)
                        .cancelable(false)
                        .positiveText("确定")
                        .positiveColor(ContextCompat.getColor(context,R.color.buttom_color))
                        .onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // With cancelable(false) and only a positive button, this branch
                                // is the only way out of the dialog.
                                if (which == DialogAction.POSITIVE) {
                                    dialog.dismiss();
                                    // Closes any loading dialog still up before handing control to
                                    // the caller's callback.
                                    if(LoadDialog.getDialogShowing())LoadDialog.cancelDialog();
                                    listener.onConfirm();
                                }
                            }
                        })
                        .build();
                ((FragmentActivity)context).getLifecycle().addObserver(this);
                mDialog.show();
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Dismisses the dialog with the activity it was shown on so its window does not outlive
        // it; a dialog of another activity stays.
        if (event == Lifecycle.Event.ON_DESTROY){
            source.getLifecycle().removeObserver(this);
            if (mDialog!=null && mDialog.getBuilder().getContext() == source){
                mDialog.dismiss();
                // Clearing the field lets the next show call build a fresh dialog.
                mDialog = null;
            }
        }
    }
}
