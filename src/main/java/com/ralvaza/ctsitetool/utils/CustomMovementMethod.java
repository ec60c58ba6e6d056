/*
 * Maps a touch to a character offset in the text layout. Only when a ClickableSpan covers that
 * offset is the touch passed to LinkMovementMethod. A single lazily built instance serves every
 * caller.
 */
package com.ralvaza.ctsitetool.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Clickable spans react to taps; a touch elsewhere is left to the text view's own click and
 * long-click listeners.
 */
public class CustomMovementMethod extends LinkMovementMethod {

    private static CustomMovementMethod sInstance;

    public static CustomMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates to layout coordinates, e.g. a tap at x 50 with 16 px of left
        // padding and no scroll lands at layout x 34.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        if (widget.getLayout() == null) {
            return false;
        }
        int line = widget.getLayout().getLineForVertical(y);
        int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
