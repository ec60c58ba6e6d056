package com.ralvaza.ctsitetool.View.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Centred prompt dialog whose back key can be locked: while locked, BACK does nothing and only the
 * dialog's own buttons close it.
 */
public class PromptDailog extends CenterDialog {

    private static final String KEY_LOCK_BACK = "prompt_lock_back";
    private boolean isLockBackKeyCode = false;//是否锁定返回键

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isLockBackKeyCode = savedInstanceState.getBoolean(KEY_LOCK_BACK);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_LOCK_BACK, isLockBackKeyCode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Read on every key, so setLockBackKeyCode also works while the dialog shows.
                    return keyCode == KeyEvent.KEYCODE_BACK && isLockBackKeyCode;
                }
            });
        }
    }

    public void setLockBackKeyCode(boolean lockBackKeyCode) {
        isLockBackKeyCode = lockBackKeyCode;
    }
}
