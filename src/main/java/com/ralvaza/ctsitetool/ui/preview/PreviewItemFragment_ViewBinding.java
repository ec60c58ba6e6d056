/*
 * ButterKnife binding that writes the PhotoView into the fragment and nulls it on unbind. A
 * missing id fails at construction.
 */
package com.ralvaza.ctsitetool.ui.preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PreviewItemFragment_ViewBinding implements Unbinder {
  private PreviewItemFragment target;

  public PreviewItemFragment_ViewBinding(PreviewItemFragment target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  public void unbind() {
    PreviewItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a second unbind hits the check above and throws.
    this.target = null;

    target.photoView = null;
  }
}
