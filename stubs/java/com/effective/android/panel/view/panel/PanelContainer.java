// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The area under the content of a PanelSwitchLayout that holds the PanelViews. It and all its
 * panels start hidden; PanelSwitchHelper shows one panel at a time.
 */
public class PanelContainer extends FrameLayout {

    public PanelContainer(Context context) {
        super(context);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (PanelView panel : getPanels()) {
            panel.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    /** Every PanelView inside this container, in layout order. */
    public List<PanelView> getPanels() {
        List<PanelView> panels = new ArrayList<>();
        collect(this, panels);
        return panels;
    }

    private static void collect(ViewGroup group, List<PanelView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PanelView) {
                out.add((PanelView) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }
}
