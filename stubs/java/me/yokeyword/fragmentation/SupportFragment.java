// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls:
// SupportFragment with _mActivity, onLazyInitView(Bundle), onSupportVisible(),
// onSupportInvisible(), onBackPressedSupport() and post(Runnable).
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    /** The activity this fragment is attached to, set in onAttach. */
    protected FragmentActivity _mActivity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bundle savedState;
    private boolean lazyInitDone;
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /** Called once, just before the first onSupportVisible(). */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** The fragment has become visible to the user. */
    public void onSupportVisible() {
    }

    /** The fragment is no longer visible to the user. */
    public void onSupportInvisible() {
    }

    public final boolean isSupportVisible() {
        return supportVisible;
    }

    /** Return true to consume the back press, false to let the activity handle it. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Runs the action on the main thread, after what is already queued there. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        setSupportVisible(false);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    private boolean computeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).supportVisible;
        }
        return parent == null || (parent.isResumed() && !parent.isHidden());
    }

    private void updateVisibility() {
        setSupportVisible(computeVisible());
    }

    private void setSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Child fragments follow their parent's visibility.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateVisibility();
                }
            }
        }
    }
}
