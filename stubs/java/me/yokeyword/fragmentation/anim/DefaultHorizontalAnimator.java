// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls:
// the horizontal animator SuperActivity returns from onCreateFragmentAnimator().
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
}
