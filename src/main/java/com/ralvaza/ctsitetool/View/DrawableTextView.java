package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ralvaza.ctsitetool.R;

/**
 * TextView whose compound drawables can be given a fixed size in the layout (dt_drawableWidth,
 * dt_drawableHeight; 0 keeps the drawable's own size), and whose left drawable can be changed
 * from code.
 */
public class DrawableTextView extends AppCompatTextView {

    private int mDrawableWidth;
    private int mDrawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView, defStyleAttr, 0);
        mDrawableWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableWidth, 0);
        mDrawableHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableHeight, 0);
        a.recycle();
        if (mDrawableWidth > 0 || mDrawableHeight > 0) {
            Drawable[] ds = getCompoundDrawables();
            setCompoundDrawables(sized(ds[0]), sized(ds[1]), sized(ds[2]), sized(ds[3]));
        }
    }

    /**
     * Replaces the left drawable and keeps the other three; 0 removes it.
     */
    public void setLeftDraw(@DrawableRes int drawableRes) {
        Drawable left = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        Drawable[] ds = getCompoundDrawables();
        setCompoundDrawables(sized(left), ds[1], ds[2], ds[3]);
    }

    private Drawable sized(Drawable d) {
        if (d == null) {
            return null;
        }
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (mDrawableWidth > 0 && mDrawableHeight > 0) {
            w = mDrawableWidth;
            h = mDrawableHeight;
        } else if (mDrawableWidth > 0) {
            // Only one side given: the other follows the drawable's aspect ratio.
            h = w > 0 && h > 0 ? h * mDrawableWidth / w : mDrawableWidth;
            w = mDrawableWidth;
        } else if (mDrawableHeight > 0) {
            w = w > 0 && h > 0 ? w * mDrawableHeight / h : mDrawableHeight;
            h = mDrawableHeight;
        }
        d.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return d;
    }
}
