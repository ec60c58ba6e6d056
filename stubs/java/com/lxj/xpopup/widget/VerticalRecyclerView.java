// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a RecyclerView that lists
// vertically and can draw row dividers (setupDivider).
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {
    private static final int LIGHT_DIVIDER = 0xFFEEEEEE;
    private static final int DARK_DIVIDER = 0xFF444444;

    private Divider divider;

    public VerticalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Draws a one-pixel line between rows, dark or light to suit the popup's theme. Calling it
     * again replaces the earlier divider.
     */
    public void setupDivider(boolean isDarkTheme) {
        if (divider != null) {
            removeItemDecoration(divider);
        }
        divider = new Divider(isDarkTheme ? DARK_DIVIDER : LIGHT_DIVIDER);
        addItemDecoration(divider);
    }

    private static class Divider extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int thickness = 1;

        Divider(int color) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean last = position == state.getItemCount() - 1;
            outRect.set(0, 0, 0, last ? 0 : thickness);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                    continue;
                }
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + thickness, paint);
            }
        }
    }
}
