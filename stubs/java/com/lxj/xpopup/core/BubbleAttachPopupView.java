// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: an attach popup drawn as a
// speech bubble whose arrow points at the anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.util.XPopupUtils;

/**
 * Placed like AttachPopupView; the layout sits in a rounded bubble (white, dark grey with
 * isDarkTheme) with an arrow on the side facing the anchor.
 */
public abstract class BubbleAttachPopupView extends AttachPopupView {
    private static final int LIGHT_COLOR = 0xFFFFFFFF;
    private static final int DARK_COLOR = 0xFF2C2C2C;
    private static final int BORDER_COLOR = 0x1F000000;

    private final BubbleDrawable bubble;
    private final int arrowHeight;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        arrowHeight = XPopupUtils.dp2px(context, 8);
        // In this stub the arrow size (16 by 8 dp), the border and the two body colours are fixed,
        // with no setters, and no shadow is drawn; the XPopup class instead lets a subclass set
        // the bubble colour, arrow size, corner radius and shadow through setters.
        bubble = new BubbleDrawable(XPopupUtils.dp2px(context, 16), arrowHeight,
                Math.max(1, XPopupUtils.dp2px(context, 0.5f)));
        attachPopupContainer.setPadding(0, arrowHeight, 0, 0);
    }

    @Override
    protected void initPopupContent() {
        attachPopupContainer.setBackground(bubble);
    }

    @Override
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        bubble.color = popupInfo.isDarkTheme ? DARK_COLOR : LIGHT_COLOR;
        bubble.radius = popupInfo.borderRadius;
        super.placePopupContent(content, area, outPosition);
        Rect anchor = getAnchorRect();
        if (anchor == null) {
            bubble.arrowX = -1;
            bubble.invalidateSelf();
            return;
        }
        // The arrow takes room on the anchor's side; the height is the same on either side, so
        // moving it keeps the placement.
        boolean arrowTop = !showAbove;
        if (arrowTop != (content.getPaddingTop() > 0)) {
            content.setPadding(0, arrowTop ? arrowHeight : 0, 0, arrowTop ? 0 : arrowHeight);
            super.placePopupContent(content, area, outPosition);
        }
        bubble.arrowTop = arrowTop;
        bubble.arrowX = anchor.centerX() - outPosition.x;
        bubble.invalidateSelf();
    }

    /** Rounded body plus a triangular arrow at arrowX on the top or bottom edge. */
    private static class BubbleDrawable extends Drawable {
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF body = new RectF();
        private final int arrowWidth;
        private final int arrowHeight;
        int color = LIGHT_COLOR;
        float radius;
        boolean arrowTop = true;
        float arrowX = -1;
        private int alpha = 255;

        BubbleDrawable(int arrowWidth, int arrowHeight, int borderWidth) {
            this.arrowWidth = arrowWidth;
            this.arrowHeight = arrowHeight;
            fill.setStyle(Paint.Style.FILL);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(BORDER_COLOR);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            if (arrowTop) {
                body.set(b.left, b.top + arrowHeight, b.right, b.bottom);
            } else {
                body.set(b.left, b.top, b.right, b.bottom - arrowHeight);
            }
            float r = Math.min(radius, Math.min(body.width(), body.height()) / 2f);
            path.reset();
            path.addRoundRect(body, r, r, Path.Direction.CW);
            if (arrowX >= 0) {
                float half = arrowWidth / 2f;
                float x = Math.max(body.left + r + half, Math.min(arrowX, body.right - r - half));
                Path arrow = new Path();
                if (arrowTop) {
                    arrow.moveTo(x - half, body.top + 1);
                    arrow.lineTo(x, b.top);
                    arrow.lineTo(x + half, body.top + 1);
                } else {
                    arrow.moveTo(x - half, body.bottom - 1);
                    arrow.lineTo(x, b.bottom);
                    arrow.lineTo(x + half, body.bottom - 1);
                }
                arrow.close();
                path.op(arrow, Path.Op.UNION);
            }
            fill.setColor(color);
            fill.setAlpha(Color.alpha(color) * alpha / 255);
            canvas.drawPath(path, fill);
            canvas.drawPath(path, border);
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            fill.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
