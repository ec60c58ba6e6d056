/*
 * Connects FileDownloadActivity to its layout. The constructor looks up the arc progress, the
 * three text views and the two panels by id and writes them into the activity's fields. It sends
 * clicks on the open button to the activity's click method through a debouncing listener. unbind
 * nulls those fields and removes the listener, and it throws if called a second time.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.ArcProgress;

public class FileDownloadActivity_ViewBinding implements Unbinder {
  private FileDownloadActivity target;

  /**
   * Held separately so unbind can still detach the listener after the activity field has been
   * cleared.
   */
  private View openFileTvClick;

  @UiThread
  public FileDownloadActivity_ViewBinding(FileDownloadActivity target) {
    // Searching from the decor view means every id must be present somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDownloadActivity_ViewBinding(final FileDownloadActivity target, View source) {
    this.target = target;

    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress1, "field 'arcProgress'", ArcProgress.class);
    View view;
    // A missing id fails here with a message that names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.openFile_tv, "field 'openFileTv' and method 'click'");
    target.openFileTv = Utils.castView(view, R.id.openFile_tv, "field 'openFileTv'", TextView.class);
    openFileTvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.file_name_tv, "field 'fileNameTv'", TextView.class);
    target.fileInfoTv = Utils.findRequiredViewAsType(source, R.id.file_info_tv, "field 'fileInfoTv'", TextView.class);
    target.yesCanCl = Utils.findRequiredViewAsType(source, R.id.yes_can_cl, "field 'yesCanCl'", ConstraintLayout.class);
    target.noCanLl = Utils.findRequiredViewAsType(source, R.id.no_can_ll, "field 'noCanLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDownloadActivity target = this.target;
    // Guards against a second unbind, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcProgress = null;
    target.openFileTv = null;
    target.fileNameTv = null;
    target.fileInfoTv = null;
    target.yesCanCl = null;
    target.noCanLl = null;

    openFileTvClick.setOnClickListener(null);
    openFileTvClick = null;
  }
}
