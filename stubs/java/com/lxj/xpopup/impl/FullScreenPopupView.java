// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a popup that covers the
// whole screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

/**
 * The content fills the screen between the system bars; the bars' strips and the content's
 * background are white (dark grey with isDarkTheme) instead of dimmed.
 */
public abstract class FullScreenPopupView extends BasePopupView {
    private static final int LIGHT_BACKGROUND = 0xFFFFFFFF;
    private static final int DARK_BACKGROUND = 0xFF2C2C2C;

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        getPopupContentView().setBackgroundColor(getOverlayColor());
    }

    @Override
    protected int getOverlayColor() {
        return popupInfo.isDarkTheme ? DARK_BACKGROUND : LIGHT_BACKGROUND;
    }

    @Override
    protected void placePopupContent(View content, Rect area, Point outPosition) {
        content.measure(MeasureSpec.makeMeasureSpec(area.width(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(area.height(), MeasureSpec.EXACTLY));
        outPosition.set(area.left, area.top);
    }
}
