// Stand-in for PhotoView (com.github.chrisbanes.photoview), written from this app's calls: an
// ImageView (inflated from layouts, setScaleType, images set by Glide) that zooms with a pinch or a
// double tap and pans while zoomed.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * The zoom is applied on top of the normal ImageView drawing, so the scale type keeps its usual
 * meaning at zoom 1. Double tap toggles between 1x and 2.5x around the tapped point; a pinch zooms
 * between 1x and 4x; a drag pans while zoomed (and the parent, e.g. a ViewPager, does not take the
 * drag). A single tap performs a click, so setOnClickListener works as for an ImageView.
 */
public class PhotoView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2.5f;
    private static final float MAX_SCALE = 4f;

    private float mScale = MIN_SCALE;
    private float mTranslateX;
    private float mTranslateY;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > MIN_SCALE) {
                    resetZoom();
                } else {
                    zoomTo(MID_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= MIN_SCALE) {
                    return false;
                }
                mTranslateX -= distanceX;
                mTranslateY -= distanceY;
                clampTranslation();
                invalidate();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Zooms to the given scale (kept within 1..4) keeping the view point (focusX, focusY) still. */
    private void zoomTo(float scale, float focusX, float focusY) {
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        // The drawn point p = t + s * x stays at the focus: t' = f - (f - t) * s' / s.
        mTranslateX = focusX - (focusX - mTranslateX) * newScale / mScale;
        mTranslateY = focusY - (focusY - mTranslateY) * newScale / mScale;
        mScale = newScale;
        clampTranslation();
        invalidate();
    }

    private void resetZoom() {
        mScale = MIN_SCALE;
        mTranslateX = 0;
        mTranslateY = 0;
        invalidate();
    }

    /** Keeps the zoomed view covering its own bounds, so no empty edge can be dragged in. */
    private void clampTranslation() {
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        mTranslateX = Math.max(minX, Math.min(0, mTranslateX));
        mTranslateY = Math.max(minY, Math.min(0, mTranslateY));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts unzoomed.
        if (mGestureDetector != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampTranslation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        if (parent != null) {
            boolean zooming = mScale > MIN_SCALE || event.getPointerCount() > 1;
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(zooming
                    && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mScale == MIN_SCALE) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        canvas.scale(mScale, mScale);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
