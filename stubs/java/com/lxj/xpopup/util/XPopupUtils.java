// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: createDrawable, plus the
// dp conversion the other stand-in classes use.
package com.lxj.xpopup.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class XPopupUtils {

    private XPopupUtils() {
    }

    /**
     * A solid rectangle of the colour with all corners rounded by radius (px).
     */
    public static Drawable createDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
