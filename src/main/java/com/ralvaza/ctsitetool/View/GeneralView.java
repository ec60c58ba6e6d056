package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralvaza.ctsitetool.R;

/**
 * A settings row: optional icon, a label on the left, a value on the right and an arrow. The
 * layout sets gv_icon, gv_leftText, gv_rightText and gv_showArrow (default true); code changes
 * the value with setRightText.
 */
public class GeneralView extends LinearLayout {

    private final TextView mRightTv;

    public GeneralView(Context context) {
        this(context, null);
    }

    public GeneralView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeneralView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        initBox(this);
        LayoutInflater.from(context).inflate(R.layout.view_general, this, true);
        ImageView iconIv = findViewById(R.id.view_general_icon_iv);
        TextView leftTv = findViewById(R.id.view_general_left_tv);
        mRightTv = findViewById(R.id.view_general_right_tv);
        View arrowIv = findViewById(R.id.view_general_arrow_iv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GeneralView, defStyleAttr, 0);
        Drawable icon = a.getDrawable(R.styleable.GeneralView_gv_icon);
        leftTv.setText(a.getText(R.styleable.GeneralView_gv_leftText));
        mRightTv.setText(a.getText(R.styleable.GeneralView_gv_rightText));
        arrowIv.setVisibility(a.getBoolean(R.styleable.GeneralView_gv_showArrow, true) ? VISIBLE : GONE);
        a.recycle();
        if (icon != null) {
            iconIv.setImageDrawable(icon);
            iconIv.setVisibility(VISIBLE);
        }
    }

    /**
     * Gives a row without padding or minimum height from the layout 15dp side padding and a
     * 50dp height, so rows look alike wherever they are placed.
     */
    static void initBox(View row) {
        float density = row.getResources().getDisplayMetrics().density;
        if (row.getPaddingLeft() == 0 && row.getPaddingRight() == 0) {
            int side = (int) (15 * density + 0.5f);
            row.setPadding(side, row.getPaddingTop(), side, row.getPaddingBottom());
        }
        if (row.getMinimumHeight() == 0) {
            row.setMinimumHeight((int) (50 * density + 0.5f));
        }
    }

    public void setRightText(CharSequence text) {
        mRightTv.setText(text);
    }
}
