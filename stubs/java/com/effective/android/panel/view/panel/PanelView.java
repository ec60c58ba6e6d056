// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.effective.android.panel.view.PanelAttrs;

/**
 * One panel inside a PanelContainer. Its content is the layout named by app:panelswitch_panel_layout
 * (inflated at once, so its views can be bound with the rest of the screen) and/or its child
 * views. The view named by app:panelswitch_panel_trigger opens it; PanelSwitchHelper shows and
 * hides it.
 */
public class PanelView extends FrameLayout {
    private final int mTriggerViewId;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerViewId = PanelAttrs.readReference(context, attrs, "panelswitch_panel_trigger");
        int layoutId = PanelAttrs.readReference(context, attrs, "panelswitch_panel_layout");
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
    }

    /** The id of the view whose click opens this panel, or 0. */
    public int getTriggerViewId() {
        return mTriggerViewId;
    }
}
