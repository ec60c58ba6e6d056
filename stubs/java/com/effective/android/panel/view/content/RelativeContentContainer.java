// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.effective.android.panel.view.PanelAttrs;

/**
 * A RelativeLayout holding the content of a PanelSwitchLayout: the messages and the input bar. The
 * attribute app:panelswitch_edit_view names its EditText.
 */
public class RelativeContentContainer extends RelativeLayout implements IContentContainer {
    private final int mEditViewId;

    public RelativeContentContainer(Context context) {
        this(context, null);
    }

    public RelativeContentContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeContentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditViewId = PanelAttrs.readReference(context, attrs, "panelswitch_edit_view");
    }

    @Override
    public int getEditViewId() {
        return mEditViewId;
    }
}
