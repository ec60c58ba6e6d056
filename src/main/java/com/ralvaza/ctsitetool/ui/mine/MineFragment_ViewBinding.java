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

/**
 * Links MineFragment's six view fields and nine click targets to the layout. Every click goes to
 * MineFragment.click, which tells the targets apart by view id.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View view2131362721;

  private View view2131362722;

  private View view2131362726;

  private View view2131362730;

  private View view2131362727;

  private View view2131362956;

  private View view2131362240;

  private View view2131362723;

  private View view2131362724;

  /**
   * Every lookup is required, so a layout missing any of these ids throws while binding.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // These fields must be assigned before any listener can fire, because click handlers read
    // them.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.userHeadUv = Utils.findRequiredViewAsType(source, R.id.user_head_uv, "field 'userHeadUv'", UserCircleView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.rightPointView = Utils.findRequiredView(source, R.id.right_point_view, "field 'rightPointView'");
    target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
    // Each clickable view is kept in its own field so unbind can detach exactly the listeners set
    // here.
    view = Utils.findRequiredView(source, R.id.set_about_gv, "method 'click'");
    view2131362721 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before click sees them. click adds its
    // own check on top through DoubleClickUtils.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_account_gv, "method 'click'");
    view2131362722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_privary_gv, "method 'click'");
    view2131362726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_third_gv, "method 'click'");
    view2131362730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_realname_gv, "method 'click'");
    view2131362727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_ll, "method 'click'");
    view2131362956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_2_user_fl, "method 'click'");
    view2131362240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_contact_gv, "method 'click'");
    view2131362723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_feedback_gv, "method 'click'");
    view2131362724 = view;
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
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after they are released.
    target.mSwipeRefresh = null;
    target.userHeadUv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.rightPointView = null;
    target.mLoadedTip = null;

    // Each listener captures the fragment, so detaching all nine drops those references.
    view2131362721.setOnClickListener(null);
    view2131362721 = null;
    view2131362722.setOnClickListener(null);
    view2131362722 = null;
    view2131362726.setOnClickListener(null);
    view2131362726 = null;
    view2131362730.setOnClickListener(null);
    view2131362730 = null;
    view2131362727.setOnClickListener(null);
    view2131362727 = null;
    view2131362956.setOnClickListener(null);
    view2131362956 = null;
    view2131362240.setOnClickListener(null);
    view2131362240 = null;
    view2131362723.setOnClickListener(null);
    view2131362723 = null;
    view2131362724.setOnClickListener(null);
    view2131362724 = null;
  }
}
