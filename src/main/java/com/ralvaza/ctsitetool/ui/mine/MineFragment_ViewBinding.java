/*
 * Attaches MineFragment to its layout. The constructor finds the six views the fragment reads and
 * routes taps on nine entries to the fragment's single click method. Each entry view is kept in a
 * field so unbind can detach its listener and clear every reference the fragment holds.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.UserCircleView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which makes any later unbind call throw.
   */
  private MineFragment target;

  /**
   * Each entry view below is kept only so unbind can remove its click listener.
   */
  private View setAboutGvView;

  private View setAccountGvView;

  private View setPrivaryGvView;

  private View setThirdGvView;

  private View setRealnameGvView;

  private View userInfoLlView;

  private View go2UserFlView;

  private View setContactGvView;

  private View setFeedbackGvView;

  /**
   * source is the root view searched by id. Any missing view or wrong type throws, and the message
   * names the field or the click method.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.userHeadUv = Utils.findRequiredViewAsType(source, R.id.user_head_uv, "field 'userHeadUv'", UserCircleView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // The dot is used only for visibility changes, so it is looked up as a plain View with no type
    // check.
    target.rightPointView = Utils.findRequiredView(source, R.id.right_point_view, "field 'rightPointView'");
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
    // All nine entries forward to the same click method, which branches on the view id. The
    // debouncing listener filters rapid repeats before click applies its own DoubleClickUtils
    // check.
    view = Utils.findRequiredView(source, R.id.set_about_gv, "method 'click'");
    setAboutGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_account_gv, "method 'click'");
    setAccountGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_privary_gv, "method 'click'");
    setPrivaryGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_third_gv, "method 'click'");
    setThirdGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_realname_gv, "method 'click'");
    setRealnameGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The user-info row and the go-to-user frame both lead to the same case in click.
    view = Utils.findRequiredView(source, R.id.user_info_ll, "method 'click'");
    userInfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_2_user_fl, "method 'click'");
    go2UserFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_contact_gv, "method 'click'");
    setContactGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The feedback entry is wired last; wiring order has no effect, since each listener only
    // forwards its own view.
    view = Utils.findRequiredView(source, R.id.set_feedback_gv, "method 'click'");
    setFeedbackGvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.userHeadUv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.rightPointView = null;
    target.mLoadedTip = null;

    // Removing each listener drops the view's reference to the fragment before the field itself is
    // cleared.
    setAboutGvView.setOnClickListener(null);
    setAboutGvView = null;
    setAccountGvView.setOnClickListener(null);
    setAccountGvView = null;
    setPrivaryGvView.setOnClickListener(null);
    setPrivaryGvView = null;
    setThirdGvView.setOnClickListener(null);
    setThirdGvView = null;
    setRealnameGvView.setOnClickListener(null);
    setRealnameGvView = null;
    userInfoLlView.setOnClickListener(null);
    userInfoLlView = null;
    go2UserFlView.setOnClickListener(null);
    go2UserFlView = null;
    setContactGvView.setOnClickListener(null);
    setContactGvView = null;
    setFeedbackGvView.setOnClickListener(null);
    setFeedbackGvView = null;
  }
}
