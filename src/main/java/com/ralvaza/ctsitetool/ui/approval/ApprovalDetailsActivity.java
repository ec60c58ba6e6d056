/*
 * Shows one approval request, loaded by the id passed in the intent, and lets the user approve or
 * reject it. loadData fetches the record, keeps it in mAuditProgressBean and fills the views
 * through showContent, which picks the status text, colours and visible rows from the state value.
 * The approve and reject taps ask for confirmation and then send state 2 or 3 with the loaded
 * record's demand id, so they rely on a load having succeeded first. After a successful decision
 * the screen closes and a refresh tag is posted on the bus.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.AuditProgressBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;

public class ApprovalDetailsActivity extends BaseActivity{

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.demandProgress_tv)
    TextView demandProgressTv;
    @BindView(R.id.projectProgress_tv)
    TextView projectProgressTv;
    @BindView(R.id.userName_tv)
    TextView userNameTv;
    @BindView(R.id.createTime_tv)
    TextView createTimeTv;
    @BindView(R.id.facilitatorUserName_tv)
    TextView facilitatorUserNameTv;
    @BindView(R.id.auditTime_ll)
    LinearLayout auditTimeLl;
    @BindView(R.id.auditTime_tv)
    TextView auditTimeTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.reject_ll)
    LinearLayout rejectLl;

    /**
     * Record id from the intent extra "id"; it is -1 when absent and is sent as is.
     */
    private int mId;

    /**
     * Last loaded record; approvalAuditProgress reads its demand id, so it must be set before a
     * decision is sent.
     */
    private AuditProgressBean mAuditProgressBean;

    @Override
    public int getLayoutRes() {
        return R.layout.act_approval_details;
    }

    @Override
    public void initView() {
        showLoading();
        mId = getIntent().getIntExtra("id", -1);
        loadData();
    }

    @Override
    public void reload() {
        loadData();
    }

    private void loadData() {
        Api.getService(HostType.CHATROOM_JAVA).getAuditProgressDetailByPk(SpUtils.getUserId(), mId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<AuditProgressBean>(mRxManager) {
                    @Override
                    protected void _onNext(AuditProgressBean auditProgressBean) {
                        // A null record only shows a toast, and the page is left in its loading
                        // state.
                        if (auditProgressBean == null) {
                            MyToastUtils.showShort(getString(R.string.data_error));
                        } else {
                            mAuditProgressBean = auditProgressBean;
                            showContent(auditProgressBean);
                            showContentView();
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                    }
                });
    }

    private void showContent(AuditProgressBean auditProgressBean) {
        if (auditProgressBean == null) return;
        titleTv.setText(auditProgressBean.getTitle());
        demandProgressTv.setText(auditProgressBean.getDemandProgress() + "%");
        projectProgressTv.setText(auditProgressBean.getProjectProgress() + "%");
        userNameTv.setText(auditProgressBean.getUserName());
        createTimeTv.setText(auditProgressBean.getCreateTime());
        facilitatorUserNameTv.setText(auditProgressBean.getFacilitatorUserName());
        // Both optional rows are hidden first and only the matching state shows one again, so a
        // reload never leaves a row from an earlier state visible.
        rejectLl.setVisibility(View.GONE);
        auditTimeLl.setVisibility(View.GONE);
        // The status texts show 1 as pending, 2 as approved and 3 as rejected; any other value
        // leaves both rows hidden and the status view unchanged.
        switch (auditProgressBean.getState()) {
            case 1:
                // The reject_ll row appears only when the logged-in user's id equals the record's
                // user id.
                if (UserHelper.getUserId() == auditProgressBean.getUserId()) {
                    rejectLl.setVisibility(View.VISIBLE);
                }
                stateTv.setText("审核状态：审核中");
                stateTv.setTextColor(ColorUtils.getColor(R.color.o6_color));
                stateTv.setBackgroundColor(ColorUtils.getColor(R.color.o1_color));
                break;
            case 2:
                auditTimeLl.setVisibility(View.VISIBLE);
                // An empty audit time is shown as "-".
                auditTimeTv.setText(ObjectUtils.isEmpty(auditProgressBean.getAuditTime()) ? "-" : auditProgressBean.getAuditTime());
                stateTv.setText("审核状态：已通过");
                stateTv.setTextColor(ColorUtils.getColor(R.color.gr6_color));
                stateTv.setBackgroundColor(ColorUtils.getColor(R.color.gr1_color));
                break;
            case 3:
                auditTimeLl.setVisibility(View.VISIBLE);
                auditTimeTv.setText(ObjectUtils.isEmpty(auditProgressBean.getAuditTime()) ? "-" : auditProgressBean.getAuditTime());
                stateTv.setText("审核状态：已拒绝");
                stateTv.setTextColor(ColorUtils.getColor(R.color.second_content_color));
                stateTv.setBackgroundColor(ColorUtils.getColor(R.color.g4_color));
                break;
        }
    }

    @OnClick({R.id.agree_tv, R.id.reject_tv})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.agree_tv:
                // 2 and 3 are the state values sent for approve and reject, matching the states
                // showContent displays.
                approvalAuditProgress(2);
                break;
            case R.id.reject_tv:
                approvalAuditProgress(3);
                break;
        }
    }

    private void approvalAuditProgress(int state) {
        // The confirmation text picks its verb from the state: 2 gives the approve wording and any
        // other value the reject wording.
        MaterialDialogUtils.showSimpleDialog(this, String.format("确定%s?", state == 2 ? "通过" : "拒绝"), new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                // The request runs only after the user confirms the dialog.
                Api.getService(HostType.CHATROOM_JAVA).approvalAuditProgress(UserHelper.getUserId(), mAuditProgressBean.getDemandId(), state)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // On success: toast, close this screen, then post the refresh tag
                                // for any bus subscriber of it.
                                MyToastUtils.showShort(getString(R.string.operation_success));
                                onBackPressedSupport();
                                BusUtils.post("app_approval_list_refresh");
                            }
                        });
            }
        });
    }
}
