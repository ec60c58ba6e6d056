package com.ralvaza.ctsitetool.ui.preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * ButterKnife binding for the single preview's PhotoView. unbind nulls the field and throws on a
 * second call.
 */
public class SinglePreViewActivity_ViewBinding implements Unbinder {
  private SinglePreViewActivity target;

  public SinglePreViewActivity_ViewBinding(SinglePreViewActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Construction fails if the layout has no photoView id.
   */
  public SinglePreViewActivity_ViewBinding(SinglePreViewActivity target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    SinglePreViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
