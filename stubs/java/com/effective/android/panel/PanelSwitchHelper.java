// Stand-in for panelSwitchHelper (com.effective.android.panel), written from this app's calls:
// new PanelSwitchHelper.Builder(activity or fragment).addContentScrollMeasurer(..).build(), and
// hookSystemBackByPanelSwitcher(); resetState() and toKeyboardState() for the app's views.
package com.effective.android.panel;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.IContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the bottom of a PanelSwitchLayout between nothing, the soft keyboard and one of its
 * PanelViews.
 * <ul>
 * <li>Clicking a panel's trigger view hides the keyboard and shows that panel (the trigger is
 * marked selected); clicking it again while the panel shows goes to the keyboard.</li>
 * <li>Touching, clicking or focusing the EditText goes to the keyboard and hides the panel.</li>
 * <li>resetState() hides the keyboard and every panel.</li>
 * </ul>
 * The keyboard is shown and hidden through InputMethodManager. When a panel opens, each
 * ContentScrollMeasurer's view is scrolled up by the distance it returns for the panel's height.
 */
public final class PanelSwitchHelper {
    private static final int STATE_NONE = 0;
    private static final int STATE_KEYBOARD = 1;
    private static final int STATE_PANEL = 2;

    private final PanelSwitchLayout mLayout;
    private final PanelContainer mPanelContainer;
    private final List<PanelView> mPanels;
    private final EditText mEditText;
    private final List<ContentScrollMeasurer> mMeasurers;

    private int mState = STATE_NONE;
    private PanelView mShownPanel;
    /** Set while this helper moves the focus itself, so its own focus listener keeps quiet. */
    private boolean mSwitching;

    private PanelSwitchHelper(Window window, View root, List<ContentScrollMeasurer> measurers) {
        mLayout = find(root, PanelSwitchLayout.class);
        if (mLayout == null) {
            throw new IllegalStateException("PanelSwitchHelper: no PanelSwitchLayout in the layout");
        }
        mMeasurers = measurers;
        if (window != null) {
            // The keyboard resizes the window, so the content gives way to it as it does to a panel.
            int mode = window.getAttributes().softInputMode;
            window.setSoftInputMode((mode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mPanelContainer = find(mLayout, PanelContainer.class);
        mPanels = mPanelContainer == null ? new ArrayList<PanelView>() : mPanelContainer.getPanels();
        for (final PanelView panel : mPanels) {
            if (panel.getTriggerViewId() == 0) {
                continue;
            }
            View trigger = mLayout.findViewById(panel.getTriggerViewId());
            if (trigger != null) {
                trigger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mState == STATE_PANEL && mShownPanel == panel) {
                            toKeyboardState();
                        } else {
                            toPanelState(panel);
                        }
                    }
                });
            }
        }

        mEditText = findEditText();
        if (mEditText != null) {
            mEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && mState != STATE_KEYBOARD) {
                        toKeyboardState();
                    }
                    return false;
                }
            });
            mEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mState != STATE_KEYBOARD) {
                        toKeyboardState();
                    }
                }
            });
            mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mSwitching) {
                        return;
                    }
                    if (hasFocus && mState == STATE_PANEL) {
                        // Focus moving into the EditText while a panel shows brings the keyboard.
                        toKeyboardState();
                    } else if (!hasFocus && mState == STATE_KEYBOARD) {
                        // Leaving the EditText takes the keyboard away.
                        hideKeyboard();
                        mState = STATE_NONE;
                    }
                }
            });
        }
    }

    /**
     * For the back key: when a panel shows, hides it and returns true (back consumed). When the
     * keyboard shows, hides it and returns false, as a visible keyboard takes the back key itself
     * and so reaching here means it is already going. Otherwise returns false.
     */
    public boolean hookSystemBackByPanelSwitcher() {
        if (mState == STATE_PANEL) {
            resetState();
            return true;
        }
        if (mState == STATE_KEYBOARD) {
            resetState();
        }
        return false;
    }

    /** Hides the keyboard and every panel. */
    public void resetState() {
        hideKeyboard();
        hidePanels();
        mState = STATE_NONE;
    }

    /** Hides the panels, focuses the EditText and shows the keyboard for it. */
    public void toKeyboardState() {
        hidePanels();
        if (mEditText == null) {
            mState = STATE_NONE;
            return;
        }
        mState = STATE_KEYBOARD;
        mSwitching = true;
        mEditText.requestFocus();
        mSwitching = false;
        InputMethodManager imm = inputMethodManager();
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void toPanelState(PanelView panel) {
        boolean panelWasShown = mState == STATE_PANEL;
        hideKeyboard();
        for (PanelView p : mPanels) {
            p.setVisibility(p == panel ? View.VISIBLE : View.GONE);
            setTriggerSelected(p, p == panel);
        }
        mPanelContainer.setVisibility(View.VISIBLE);
        mShownPanel = panel;
        mState = STATE_PANEL;
        if (!panelWasShown) {
            scrollContentAfterLayout();
        }
    }

    private void hidePanels() {
        for (PanelView p : mPanels) {
            p.setVisibility(View.GONE);
            setTriggerSelected(p, false);
        }
        if (mPanelContainer != null) {
            mPanelContainer.setVisibility(View.GONE);
        }
        mShownPanel = null;
    }

    private void setTriggerSelected(PanelView panel, boolean selected) {
        if (panel.getTriggerViewId() != 0) {
            View trigger = mLayout.findViewById(panel.getTriggerViewId());
            if (trigger != null) {
                trigger.setSelected(selected);
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = inputMethodManager();
        View anchor = mEditText != null ? mEditText : mLayout;
        if (imm != null && anchor.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(anchor.getWindowToken(), 0);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) mLayout.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Once the opened panel is laid out, scrolls the measured views up by their distances. */
    private void scrollContentAfterLayout() {
        if (mMeasurers.isEmpty()) {
            return;
        }
        mPanelContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mPanelContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (mState != STATE_PANEL) {
                    return;
                }
                int panelHeight = mPanelContainer.getHeight();
                for (ContentScrollMeasurer measurer : mMeasurers) {
                    View view = mLayout.findViewById(measurer.getScrollViewId());
                    int distance = measurer.getScrollDistance(panelHeight);
                    if (view != null && distance > 0) {
                        view.scrollBy(0, distance);
                    }
                }
            }
        });
    }

    private EditText findEditText() {
        View content = (View) find(mLayout, IContentContainer.class);
        if (content == null) {
            return find(mLayout, EditText.class);
        }
        int editId = ((IContentContainer) content).getEditViewId();
        if (editId != 0) {
            View edit = content.findViewById(editId);
            if (edit instanceof EditText) {
                return (EditText) edit;
            }
        }
        return find(content, EditText.class);
    }

    /** The first view of the given type in the tree under root (root included), or null. */
    private static <T> T find(View root, Class<T> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds a helper for the PanelSwitchLayout in an activity's content or a fragment's view. */
    public static class Builder {
        private final Activity mActivity;
        private final Fragment mFragment;
        private final List<ContentScrollMeasurer> mMeasurers = new ArrayList<>();

        public Builder(Activity activity) {
            mActivity = activity;
            mFragment = null;
        }

        public Builder(Fragment fragment) {
            mActivity = null;
            mFragment = fragment;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            mMeasurers.add(measurer);
            return this;
        }

        /** Call once the layout is set (after setContentView, or from the fragment's view callbacks). */
        public PanelSwitchHelper build() {
            Activity activity = mActivity != null ? mActivity : mFragment.requireActivity();
            View root = mActivity != null
                    ? mActivity.findViewById(android.R.id.content)
                    : mFragment.getView();
            return new PanelSwitchHelper(activity.getWindow(), root, mMeasurers);
        }
    }
}
