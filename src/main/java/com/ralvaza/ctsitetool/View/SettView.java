package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvaza.ctsitetool.R;

/**
 * A settings or selection row: a left text (a label, or the value the user picked, with a hint
 * while it is empty), a right text and an arrow. The layout sets sv_leftText, sv_leftHint,
 * sv_rightText and sv_showArrow (default true).
 */
public class SettView extends LinearLayout {

    private final TextView mLeftTv;
    private final TextView mRightTv;
    private final View mArrowIv;

    public SettView(Context context) {
        this(context, null);
    }

    public SettView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        GeneralView.initBox(this);
        LayoutInflater.from(context).inflate(R.layout.view_sett, this, true);
        mLeftTv = findViewById(R.id.view_sett_left_tv);
        mRightTv = findViewById(R.id.view_sett_right_tv);
        mArrowIv = findViewById(R.id.view_sett_arrow_iv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettView, defStyleAttr, 0);
        mLeftTv.setText(a.getText(R.styleable.SettView_sv_leftText));
        mLeftTv.setHint(a.getText(R.styleable.SettView_sv_leftHint));
        mRightTv.setText(a.getText(R.styleable.SettView_sv_rightText));
        mArrowIv.setVisibility(a.getBoolean(R.styleable.SettView_sv_showArrow, true) ? VISIBLE : GONE);
        a.recycle();
    }

    /**
     * The left TextView itself, e.g. to watch its text or change its line count.
     */
    public TextView getLeftText() {
        return mLeftTv;
    }

    /**
     * The left text as a String; "" while it is empty (the hint does not count).
     */
    public String getLeftTextContent() {
        return mLeftTv.getText().toString();
    }

    public void setLeftText(CharSequence text) {
        mLeftTv.setText(text);
    }

    public void setRightText(CharSequence text) {
        mRightTv.setText(text);
    }

    /**
     * Takes a colour resource, e.g. R.color.btn_blue.
     */
    public void setRightTextColor(@ColorRes int colorRes) {
        mRightTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRightArrowVisibility(int visibility) {
        mArrowIv.setVisibility(visibility);
    }
}
