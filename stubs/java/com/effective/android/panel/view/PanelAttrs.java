// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads the stand-in's layout attributes (stubs/res/values/panelswitch_attrs.xml). They are
 * looked up by name in the app's resources, since the stand-in has no R class of its own.
 */
public final class PanelAttrs {

    private PanelAttrs() {
    }

    /** The resource id given to attribute {@code name} in {@code attrs}, or 0 when it is not set. */
    public static int readReference(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return 0;
        }
        int attrId = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrId == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }
}
