package com.ralvaza.ctsitetool.ui.project.demand;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.AutoHidePanelRecyclerView;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.PanelItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Wires the chat's views and its click() ids onto the fragment, and releases them again in
 * unbind().
 */
public class ProcessDemandManageFragment_ViewBinding implements Unbinder {
  private ProcessDemandManageFragment target;

  private View viewSendTv;

  private View viewPanelXc;

  private View viewPanelPs;

  private View viewPanelFile;

  private View viewPanelQqh;

  private View viewPanelSpjd;

  private View viewPanelTxjd;

  private View viewPanelFqst;

  private View viewPanelCwgl;

  private View viewPanelTjxq;

  private View viewPanelStgl;

  private View viewPanelWbst;

  private View viewMsgRemindDt;

  private View viewMsgReplayDt;

  private View viewMsgPrivaryDt;

  public ProcessDemandManageFragment_ViewBinding(final ProcessDemandManageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.msg_remind_dt, "field 'msgRemindDt' and method 'click'");
    target.msgRemindDt = Utils.castView(view, R.id.msg_remind_dt, "field 'msgRemindDt'", DrawableTextView.class);
    viewMsgRemindDt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_privary_dt, "field 'msgPrivaryDt' and method 'click'");
    target.msgPrivaryDt = Utils.castView(view, R.id.msg_privary_dt, "field 'msgPrivaryDt'", DrawableTextView.class);
    viewMsgPrivaryDt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_replay_dt, "field 'msgReplayDt' and method 'click'");
    target.msgReplayDt = Utils.castView(view, R.id.msg_replay_dt, "field 'msgReplayDt'", DrawableTextView.class);
    viewMsgReplayDt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'click'");
    target.sendTv = Utils.castView(view, R.id.send_tv, "field 'sendTv'", TextView.class);
    viewSendTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", AutoHidePanelRecyclerView.class);
    target.smartLayout = Utils.findRequiredViewAsType(source, R.id.smartLayout, "field 'smartLayout'", SmartRefreshLayout.class);
    target.reconnectTipLl = Utils.findRequiredViewAsType(source, R.id.reconnect_tip_ll, "field 'reconnectTipLl'", LinearLayout.class);
    target.inputPaneLl = Utils.findRequiredViewAsType(source, R.id.input_panel_ll, "field 'inputPaneLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.panel_tjxq, "field 'panelTjxq' and method 'click'");
    target.panelTjxq = Utils.castView(view, R.id.panel_tjxq, "field 'panelTjxq'", PanelItemView.class);
    viewPanelTjxq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_spjd, "field 'panelSpjd' and method 'click'");
    target.panelSpjd = Utils.castView(view, R.id.panel_spjd, "field 'panelSpjd'", PanelItemView.class);
    viewPanelSpjd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_txjd, "field 'panelTxjd' and method 'click'");
    target.panelTxjd = Utils.castView(view, R.id.panel_txjd, "field 'panelTxjd'", PanelItemView.class);
    viewPanelTxjd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_fqst, "field 'panelFqst' and method 'click'");
    target.panelFqst = Utils.castView(view, R.id.panel_fqst, "field 'panelFqst'", PanelItemView.class);
    viewPanelFqst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_cwgl, "field 'panelCwgl' and method 'click'");
    target.panelCwgl = Utils.castView(view, R.id.panel_cwgl, "field 'panelCwgl'", PanelItemView.class);
    viewPanelCwgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_wbst, "field 'panelWbst' and method 'click'");
    target.panelWbst = Utils.castView(view, R.id.panel_wbst, "field 'panelWbst'", PanelItemView.class);
    viewPanelWbst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_stgl, "field 'panelStgl' and method 'click'");
    target.panelStgl = Utils.castView(view, R.id.panel_stgl, "field 'panelStgl'", PanelItemView.class);
    viewPanelStgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.panel_xc, "method 'click'");
    viewPanelXc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_ps, "method 'click'");
    viewPanelPs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_file, "method 'click'");
    viewPanelFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.panel_qqh, "method 'click'");
    viewPanelQqh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProcessDemandManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgRemindDt = null;
    target.msgPrivaryDt = null;
    target.msgReplayDt = null;
    target.editText = null;
    target.sendTv = null;
    target.recycler = null;
    target.smartLayout = null;
    target.reconnectTipLl = null;
    target.inputPaneLl = null;
    target.panelTjxq = null;
    target.panelSpjd = null;
    target.panelTxjd = null;
    target.panelFqst = null;
    target.panelCwgl = null;
    target.panelWbst = null;
    target.panelStgl = null;
    target.countTv = null;

    viewSendTv.setOnClickListener(null);
    viewSendTv = null;
    viewPanelXc.setOnClickListener(null);
    viewPanelXc = null;
    viewPanelPs.setOnClickListener(null);
    viewPanelPs = null;
    viewPanelFile.setOnClickListener(null);
    viewPanelFile = null;
    viewPanelQqh.setOnClickListener(null);
    viewPanelQqh = null;
    viewPanelSpjd.setOnClickListener(null);
    viewPanelSpjd = null;
    viewPanelTxjd.setOnClickListener(null);
    viewPanelTxjd = null;
    viewPanelFqst.setOnClickListener(null);
    viewPanelFqst = null;
    viewPanelCwgl.setOnClickListener(null);
    viewPanelCwgl = null;
    viewPanelTjxq.setOnClickListener(null);
    viewPanelTjxq = null;
    viewPanelStgl.setOnClickListener(null);
    viewPanelStgl = null;
    viewPanelWbst.setOnClickListener(null);
    viewPanelWbst = null;
    viewMsgRemindDt.setOnClickListener(null);
    viewMsgRemindDt = null;
    viewMsgReplayDt.setOnClickListener(null);
    viewMsgReplayDt = null;
    viewMsgPrivaryDt.setOnClickListener(null);
    viewMsgPrivaryDt = null;
  }
}
