/*
 * Attaches FeedbackActivity to its layout. The constructors look up the image list and text field
 * by id and route commit-button taps to click. unbind reverses both steps so the views stop
 * referring to the activity.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.ImgListView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View commitBtnView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs.
   */
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the message names
    // the field.
    target.imgListView = Utils.findRequiredViewAsType(source, R.id.imgListView, "field 'imgListView'", ImgListView.class);
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'click'");
    commitBtnView = view;
    // The debouncing listener filters rapid repeats before click runs its own DoubleClickUtils
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgListView = null;
    target.feedbackEt = null;

    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
