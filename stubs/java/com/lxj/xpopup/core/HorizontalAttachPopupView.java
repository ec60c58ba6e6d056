// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: an attach popup shown to
// the left or right of its anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Shows beside the anchor, centred on it vertically (moved by offsetY): on the side popupPosition
 * names (Left or Right), otherwise on the side with more room.
 */
public abstract class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        Rect anchor = getAnchorRect();
        if (anchor == null) {
            super.placePopupContent(content, area, outPosition);
            return;
        }
        int heightSpec = contentHeightSpec(area.height());
        content.measure(contentWidthSpec(area.width()), heightSpec);
        int spaceLeft = anchor.left - area.left;
        int spaceRight = area.right - anchor.right;
        boolean left;
        if (popupInfo.popupPosition == PopupPosition.Left) {
            left = true;
        } else if (popupInfo.popupPosition == PopupPosition.Right) {
            left = false;
        } else {
            left = spaceLeft > spaceRight;
        }
        int space = Math.max(0, left ? spaceLeft : spaceRight);
        if (content.getMeasuredWidth() > space) {
            content.measure(MeasureSpec.makeMeasureSpec(space, MeasureSpec.AT_MOST), heightSpec);
        }
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int x = left ? anchor.left - width : anchor.right;
        int y = clamp(anchor.centerY() - height / 2 + popupInfo.offsetY, area.top, area.bottom - height);
        outPosition.set(x, y);
    }
}
