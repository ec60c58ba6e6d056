// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.effective.android.panel.view.content.IContentContainer;

/**
 * The root of a screen with a keyboard and panels, found by PanelSwitchHelper. A vertical
 * LinearLayout holding a content container (view.content.LinearContentContainer, with the list
 * and the input bar) and under it a
 * view.panel.PanelContainer with the PanelViews. The content container always takes the height
 * the panel leaves free, so opening a panel pushes the input bar up above it.
 */
public class PanelSwitchLayout extends LinearLayout {

    public PanelSwitchLayout(Context context) {
        this(context, null);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IContentContainer) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                LayoutParams fill = new LayoutParams(
                        lp == null ? LayoutParams.MATCH_PARENT : lp.width, 0, 1f);
                if (lp instanceof MarginLayoutParams) {
                    fill.setMargins(((MarginLayoutParams) lp).leftMargin, ((MarginLayoutParams) lp).topMargin,
                            ((MarginLayoutParams) lp).rightMargin, ((MarginLayoutParams) lp).bottomMargin);
                }
                child.setLayoutParams(fill);
            }
        }
    }
}
