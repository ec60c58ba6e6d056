/*
 * Looks up the console activity's tab strip, view pager and left title view by id and stores them
 * on its fields. unbind clears them again and throws if run a second time.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ProjectConsoleActivity_ViewBinding implements Unbinder {
  private ProjectConsoleActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs.
   */
  public ProjectConsoleActivity_ViewBinding(ProjectConsoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectConsoleActivity_ViewBinding(ProjectConsoleActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectConsoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.tvLeft = null;
  }
}
