// Stand-in for Fragmentation (me.yokeyword.fragmentation), written from this app's calls:
// the animator that onCreateFragmentAnimator() returns; this stand-in runs fragment transactions
// without animations.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
