package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image inside the largest circle that fits its content area; the
 * corners stay transparent. Without a scaleType from the layout it crops to fill (centerCrop),
 * so a head picture fills the circle.
 */
public class UserCircleView extends AppCompatImageView {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSrcInPaint = new Paint();

    public UserCircleView(Context context) {
        this(context, null);
    }

    public UserCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSrcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // A layer gets the circle, then the image is drawn in a second layer that is merged into
        // the first with SRC_IN, which keeps the image only where the circle is.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        canvas.drawCircle(cx, cy, Math.min(w, h) / 2f, mCirclePaint);
        canvas.saveLayer(0, 0, getWidth(), getHeight(), mSrcInPaint);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
