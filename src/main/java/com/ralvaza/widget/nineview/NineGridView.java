package com.ralvaza.widget.nineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out up to nine item views from an {@link Adapter} as square cells: one item as a larger
 * square two cells wide, four items as 2x2, any other count in rows of three. A cell is a third
 * of the width, less the 4dp gaps. Items past the ninth are not shown.
 *
 * <p>Items are bound once the cell size is known, i.e. on the first measure after setAdapter
 * (straight away when the view has been measured before), and bound again if the cell size
 * changes.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int mSpacing;
    private Adapter mAdapter;
    private int mBoundSize = -1;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Replaces all item views with new ones from adapter; null leaves the grid empty.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mBoundSize = -1;
        removeAllViews();
        if (adapter != null) {
            int count = Math.min(adapter.getItemCount(), MAX_COUNT);
            for (int i = 0; i < count; i++) {
                View item = adapter.onCreateItemView(this, 0);
                addView(item);
            }
            if (getMeasuredWidth() > 0) {
                bind(itemSize(getMeasuredWidth() - getPaddingLeft() - getPaddingRight()));
            }
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    /**
     * Side of one cell for the given content width: a third of it, or two thirds for one item.
     */
    private int itemSize(int contentWidth) {
        int cell = Math.max(0, (contentWidth - 2 * mSpacing) / 3);
        return getChildCount() == 1 ? cell * 2 + mSpacing : cell;
    }

    private void bind(int size) {
        if (mAdapter == null || size == mBoundSize) {
            return;
        }
        mBoundSize = size;
        for (int i = 0; i < getChildCount(); i++) {
            mAdapter.onBindItemView(getChildAt(i), size, i);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        if (count == 0) {
            setMeasuredDimension(resolveSize(padH, widthMeasureSpec), resolveSize(padV, heightMeasureSpec));
            return;
        }
        int contentWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getResources().getDisplayMetrics().widthPixels
                : MeasureSpec.getSize(widthMeasureSpec);
        contentWidth -= padH;
        int size = itemSize(contentWidth);
        bind(size);

        int columns = columns();
        int rows = (count + columns - 1) / columns;
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        int width = columns * size + (columns - 1) * mSpacing + padH;
        int height = rows * size + (rows - 1) * mSpacing + padV;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int columns = columns();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + mSpacing);
            int top = getPaddingTop() + (i / columns) * (size + mSpacing);
            child.layout(left, top, left + size, top + size);
        }
    }

    /**
     * Supplies the grid's items. The grid asks for min(getItemCount(), 9) views.
     */
    public abstract static class Adapter {

        public abstract int getItemCount();

        /**
         * Builds a new item view; the grid has a single view type, so viewType is always 0.
         */
        public abstract View onCreateItemView(ViewGroup parent, int viewType);

        /**
         * Fills itemView for position; imgWidth is the side of its square cell in pixels.
         */
        public abstract void onBindItemView(View itemView, int imgWidth, int position);
    }
}
