package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.effective.android.panel.PanelSwitchHelper;

/**
 * Chat list that closes the keyboard or the input panel as soon as the list is touched. The
 * touch itself still goes on to the list and its items.
 */
public class AutoHidePanelRecyclerView extends RecyclerView {

    private PanelSwitchHelper mPanelSwitchHelper;

    public AutoHidePanelRecyclerView(Context context) {
        super(context);
    }

    public AutoHidePanelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHidePanelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPanelSwitchHelper(PanelSwitchHelper panelSwitchHelper) {
        mPanelSwitchHelper = panelSwitchHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Every press on the list passes here, also one that lands on a clickable item, so the
        // panel is hidden whatever is under the finger.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mPanelSwitchHelper != null) {
            mPanelSwitchHelper.resetState();
        }
        return super.onInterceptTouchEvent(e);
    }
}
