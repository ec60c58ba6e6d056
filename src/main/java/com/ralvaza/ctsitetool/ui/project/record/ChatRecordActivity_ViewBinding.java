/*
 * Fills the activity's view fields from its layout and routes taps on the clean icon and the
 * cancel text to its click method through debouncing listeners. unbind clears the fields and
 * detaches both listeners, and a second unbind throws.
 */
package com.ralvaza.ctsitetool.ui.project.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class ChatRecordActivity_ViewBinding implements Unbinder {
  private ChatRecordActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners; cancel_tv has no field
   * on the activity to reach it through.
   */
  private View cleanIvView;

  private View cancelTvView;

  /**
   * With no root given, the window's decor view is searched, which covers the whole activity
   * layout.
   */
  public ChatRecordActivity_ViewBinding(ChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRecordActivity_ViewBinding(final ChatRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingTip.class);
    // clean_iv is both a field and a click target, so it is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.clean_iv, "field 'cleanIv' and method 'click'");
    target.cleanIv = Utils.castView(view, R.id.clean_iv, "field 'cleanIv'", ImageView.class);
    cleanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // cancel_tv is required only for its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'click'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.recycler = null;
    target.et = null;
    target.mLoading = null;
    target.cleanIv = null;

    // Removing the listeners stops later taps from calling click on an activity whose fields are
    // now null.
    cleanIvView.setOnClickListener(null);
    cleanIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
