/*
 * Overrides the BottomDialog base so the dialog sits centered at three quarters of the screen
 * width with its own style, and hands view binding to a ViewListener set by the caller. Dim
 * amount, cancel-on-outside-touch and the layout resource go into the saved-state bundle and come
 * back in onCreate, but the listener is not saved, so a recreated dialog binds nothing until one
 * is set again.
 */
package com.ralvaza.ctsitetool.View.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.bottom_dialog.BottomDialog;

public class CenterDialog extends BottomDialog {

    private static final String KEY_LAYOUT_RES = "comment_layout_res";
    private static final String KEY_DIM = "comment_dim";
    private static final String KEY_CANCEL_OUTSIDE = "comment_cancel_outside";
    private int mLayoutRes;
    private ViewListener mViewListener;
    //遮罩
    private float mDimAmount = 0.6f;
    //点击空白区域自动消失
    private boolean mIsCancelOutside = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has a bundle; a fresh one keeps the field defaults of 0.6 dim
        // and no outside cancel.
        if (savedInstanceState != null) {
            mLayoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            mDimAmount = savedInstanceState.getFloat(KEY_DIM);
            mIsCancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_LAYOUT_RES, mLayoutRes);
        outState.putFloat(KEY_DIM, mDimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, mIsCancelOutside);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void bindView(View v) {
        if (mViewListener != null) {
            mViewListener.bindView(v, this);
        }
    }

    @Override
    public int getWidth() {
        // Integer math multiplies before dividing, so a 1080-pixel screen gives 3240 / 4 = 810
        // pixels.
        return getScreenWidth() * 3 / 4;
    }

    @Override
    public boolean getCancelOutside() {
        return mIsCancelOutside;
    }

    @Override
    public float getDimAmount() {
        return mDimAmount;
    }

    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager it falls back to the display metrics width; otherwise the real
        // display size is used, which does not subtract system decoration areas.
        if (wm == null) {
            return getContext().getResources().getDisplayMetrics().widthPixels;
        }

        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public CenterDialog setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        return this;
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getStyleRes() {
        return R.style.CenterDialog;
    }

    public interface ViewListener {
        void bindView(View v, CenterDialog dialog);
    }
}
