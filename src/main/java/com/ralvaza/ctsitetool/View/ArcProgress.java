/*
 * Draws a grey track arc and, over it, a coloured arc whose sweep is progress divided by max, with
 * the rounded percentage centred inside. The layout attributes are read once in the constructor.
 * Progress is clamped there and in setProgress, so onDraw can rely on 0 ≤ progress ≤ max and max ≥
 * 1.
 */
package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralvaza.ctsitetool.R;

/**
 * A 270° arc that fills clockwise with the progress, with the percentage in its middle. The
 * maximum is 100 unless the layout sets arc_max.
 */
public class ArcProgress extends View {

    /**
     * On a Canvas 0° points right and angles grow clockwise, so 135° is lower left, and a 270°
     * sweep ends at 45°, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    /**
     * One Paint serves both arcs; onDraw switches its colour before each one.
     */
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private int mMax;
    private float mStrokeWidth;
    private int mFinishedColor;
    private int mUnfinishedColor;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArcProgress, defStyleAttr, 0);
        // A max of at least 1 keeps every division by mMax in onDraw away from zero; for example,
        // arc_max 0 becomes 1.
        mMax = Math.max(1, a.getInt(R.styleable.ArcProgress_arc_max, 100));
        mProgress = a.getFloat(R.styleable.ArcProgress_arc_progress, 0f);
        mStrokeWidth = a.getDimension(R.styleable.ArcProgress_arc_strokeWidth, 6 * density);
        mFinishedColor = a.getColor(R.styleable.ArcProgress_arc_finishedColor,
                ContextCompat.getColor(context, R.color.colorPrimary));
        mUnfinishedColor = a.getColor(R.styleable.ArcProgress_arc_unfinishedColor, 0xFFE5E5E5);
        int textColor = a.getColor(R.styleable.ArcProgress_arc_textColor,
                ContextCompat.getColor(context, R.color.first_content_color));
        float textSize = a.getDimension(R.styleable.ArcProgress_arc_textSize, 20 * density);
        a.recycle();

        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Clamping happens after mMax is known, so arc_progress 150 with max 100 is stored as 100,
        // and −5 as 0.
        mProgress = clamp(mProgress);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Values outside 0 to max are clamped, e.g. 120 with the default max shows 100%.
     */
    public void setProgress(float progress) {
        float p = clamp(progress);
        // An unchanged value causes no redraw, for example 120 set again while 100 is already
        // shown.
        if (p != mProgress) {
            mProgress = p;
            invalidate();
        }
    }

    private float clamp(float progress) {
        return Math.max(0f, Math.min(progress, mMax));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 120dp; resolveSize takes an exact size from the parent and caps the
        // default at an at-most size.
        int def = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the rect's edge, so subtracting its width keeps it inside the
        // view; for example, 200×160 with stroke 6 gives 154.
        float size = Math.min(w, h) - mStrokeWidth;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        mArcPaint.setColor(mUnfinishedColor);
        // The full track goes first so that the progress arc is painted on top.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        // For example, progress 50 of max 100 gives 270 × 50 / 100 = 135°.
        float sweep = SWEEP_ANGLE * mProgress / mMax;
        // At 0 only the track shows.
        if (sweep > 0) {
            mArcPaint.setColor(mFinishedColor);
            canvas.drawArc(mRect, START_ANGLE, sweep, false, mArcPaint);
        }

        // For example, 33.4 of 100 shows 33%, and 50 of max 200 shows 25%.
        String text = Math.round(mProgress * 100f / mMax) + "%";
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting half their sum centres the
        // glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
