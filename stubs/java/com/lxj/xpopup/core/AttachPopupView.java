// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a popup shown next to
// popupInfo.atView, with attachPopupContainer holding the layout.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Shows below the anchor, or above it with popupPosition Top or when there is more room above
 * than below and it does not fit below. It lines up with the anchor's left edge (right edge for
 * an anchor in the right half of the screen), or centres on it with isCenterHorizontal; offsetY
 * is the gap to the anchor. Without an anchor it shows in the middle of the screen.
 */
public abstract class AttachPopupView extends BasePopupView {
    /** The container of the inflated layout; its background is the popup's background. */
    protected FrameLayout attachPopupContainer;

    /** Whether the last placement put the content above the anchor. */
    boolean showAbove;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = getPopupContentView();
    }

    @Override
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        Rect anchor = getAnchorRect();
        if (anchor == null) {
            super.placePopupContent(content, area, outPosition);
            return;
        }
        int widthSpec = contentWidthSpec(area.width());
        content.measure(widthSpec, contentHeightSpec(area.height()));
        int height = content.getMeasuredHeight();
        int gap = popupInfo.offsetY;
        int spaceAbove = anchor.top - gap - area.top;
        int spaceBelow = area.bottom - anchor.bottom - gap;
        if (popupInfo.popupPosition == PopupPosition.Top) {
            showAbove = true;
        } else if (popupInfo.popupPosition == PopupPosition.Bottom) {
            showAbove = false;
        } else {
            showAbove = height > spaceBelow && spaceAbove > spaceBelow;
        }
        int space = Math.max(0, showAbove ? spaceAbove : spaceBelow);
        if (height > space) {
            content.measure(widthSpec, contentHeightSpec(space));
            height = content.getMeasuredHeight();
        }
        int width = content.getMeasuredWidth();
        int x;
        if (popupInfo.isCenterHorizontal) {
            x = anchor.centerX() - width / 2;
        } else if (anchor.centerX() > area.centerX()) {
            x = anchor.right - width;
        } else {
            x = anchor.left;
        }
        x = clamp(x, area.left, area.right - width);
        int y = showAbove ? anchor.top - gap - height : anchor.bottom + gap;
        outPosition.set(x, y);
    }
}
