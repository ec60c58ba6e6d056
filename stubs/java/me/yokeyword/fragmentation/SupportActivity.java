// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls:
// SupportActivity with onBackPressedSupport(), onCreateFragmentAnimator() and post(Runnable).
package me.yokeyword.fragmentation;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The animator for fragment transactions; subclasses may return their own. */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Back press: the visible SupportFragments (innermost first) may consume it through their
     * onBackPressedSupport(); otherwise onBackPressedSupport() of the activity runs.
     */
    @Override
    public void onBackPressed() {
        if (dispatchBack(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /** Pops the fragment back stack if it has entries, otherwise finishes the activity. */
    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Runs the action on the main thread, after what is already queued there. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    static boolean dispatchBack(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!(f instanceof SupportFragment) || !((SupportFragment) f).isSupportVisible()) {
                continue;
            }
            if (f.isAdded() && dispatchBack(f.getChildFragmentManager())) {
                return true;
            }
            if (((SupportFragment) f).onBackPressedSupport()) {
                return true;
            }
        }
        return false;
    }
}
