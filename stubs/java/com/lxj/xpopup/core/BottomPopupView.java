// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a popup along the bottom of
// the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The content spans the screen width (or popupWidth, centred) and sits on the bottom edge, above
 * the navigation bar; its height is its own, up to maxHeight.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        int width = area.width();
        if (popupInfo.popupWidth > 0) {
            width = Math.min(width, popupInfo.popupWidth);
        }
        content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                contentHeightSpec(area.height()));
        outPosition.set(area.centerX() - width / 2, area.bottom - content.getMeasuredHeight());
    }
}
