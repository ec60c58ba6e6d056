// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a popup at a fixed place
// on the screen that can be dragged away (getDragOrientation).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.DragOrientation;

/**
 * The content's top is offsetY below the top of the screen; it is centred horizontally with
 * isCenterHorizontal, otherwise at the left edge. Dragging the content in getDragOrientation()'s
 * direction moves it along; released past a third of its size it dismisses the popup, otherwise
 * it goes back.
 */
public abstract class PositionPopupView extends BasePopupView {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean downInContent;
    private boolean dragging;

    public PositionPopupView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected DragOrientation getDragOrientation() {
        return DragOrientation.DragToUp;
    }

    @Override
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        content.measure(contentWidthSpec(width), contentHeightSpec(height - Math.max(0, popupInfo.offsetY)));
        int x = popupInfo.isCenterHorizontal ? (width - content.getMeasuredWidth()) / 2 : 0;
        outPosition.set(x, popupInfo.offsetY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackDrag(event);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (trackDrag(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** Follows a drag on the content; true while the event belongs to a drag. */
    private boolean trackDrag(MotionEvent event) {
        View content = getPopupContentView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downInContent = isInContent(downX, downY);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!downInContent) {
                    return false;
                }
                float distance = dragDistance(event);
                if (!dragging && distance > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveContent(content, Math.max(0, distance));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                downInContent = false;
                boolean horizontal = getDragOrientation() == DragOrientation.DragToLeft
                        || getDragOrientation() == DragOrientation.DragToRight;
                int size = horizontal ? content.getWidth() : content.getHeight();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragDistance(event) > size / 3f) {
                    dismiss();
                } else {
                    moveContent(content, 0);
                }
                return true;
            default:
                return dragging;
        }
    }

    /** How far the pointer moved in the drag direction since it went down. */
    private float dragDistance(MotionEvent event) {
        switch (getDragOrientation()) {
            case DragToLeft:
                return downX - event.getX();
            case DragToRight:
                return event.getX() - downX;
            case DragToBottom:
                return event.getY() - downY;
            case DragToUp:
            default:
                return downY - event.getY();
        }
    }

    private void moveContent(View content, float distance) {
        switch (getDragOrientation()) {
            case DragToLeft:
                content.setTranslationX(-distance);
                break;
            case DragToRight:
                content.setTranslationX(distance);
                break;
            case DragToBottom:
                content.setTranslationY(distance);
                break;
            case DragToUp:
            default:
                content.setTranslationY(-distance);
                break;
        }
    }
}
