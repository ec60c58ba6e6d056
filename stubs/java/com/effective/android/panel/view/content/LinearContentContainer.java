// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.effective.android.panel.view.PanelAttrs;

/**
 * A LinearLayout holding the content of a PanelSwitchLayout: the messages and the input bar. The
 * attribute app:panelswitch_edit_view names its EditText.
 */
public class LinearContentContainer extends LinearLayout implements IContentContainer {
    private final int mEditViewId;

    public LinearContentContainer(Context context) {
        this(context, null);
    }

    public LinearContentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditViewId = PanelAttrs.readReference(context, attrs, "panelswitch_edit_view");
    }

    @Override
    public int getEditViewId() {
        return mEditViewId;
    }
}
