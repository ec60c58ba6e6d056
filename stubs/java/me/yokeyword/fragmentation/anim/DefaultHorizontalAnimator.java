// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls:
// the horizontal animator SuperActivity returns from onCreateFragmentAnimator(). Uses the
// platform's own animations, so no resources are needed.
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
