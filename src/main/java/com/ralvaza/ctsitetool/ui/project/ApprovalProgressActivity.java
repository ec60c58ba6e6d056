/*
 * Lists the audit requests for one project and lets the user approve or reject each one. initView
 * reads the project id, wires pull-to-refresh and the row buttons, and starts loadData, which
 * fills mDatas through showContent. Tapping agree or reject passes the row's demand id, an action
 * code (1 agrees, 2 rejects) and the row position to demandProcessAudit. That method confirms in a
 * dialog, sends the decision and, on success, removes that row and posts a bus event. Both load
 * callbacks stop the refresh spinner.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.AuditInfoBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApprovalProgressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private BaseQuickAdapter<AuditInfoBean, BaseViewHolder> mAdapter;
    private List<AuditInfoBean> mDatas;
    /**
     * Taken from the id extra, -1 when absent, and used as the only parameter of the audit-info
     * request.
     */
    private int mProjectId;


    @Override
    public void initView() {
        showLoading();
        mProjectId = getIntent().getIntExtra("id", -1);
        mDatas = new ArrayList<>();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<AuditInfoBean, BaseViewHolder>(R.layout.item_approve, mDatas) {

            @Override
            protected void convert(BaseViewHolder helper, AuditInfoBean item) {
                helper.setText(R.id.title_tv, item.getDemandTitle());
                // Progress is multiplied by 100 and printed with two decimals, so 0.4567 is shown
                // as "45.67%"; the default locale decides the decimal separator.
                helper.setText(R.id.current_progress_tv, String.format(Locale.getDefault(), "%.2f", item.getApplyProjectProgress() * 100.0) + "%");
                helper.setText(R.id.approve_man_tv, item.getRealName());
                helper.setText(R.id.approve_date_tv, item.getCreateTime());
                // Registers both buttons so that their taps reach onItemChildClick along with the
                // row position.
                helper.addOnClickListener(R.id.reject_tv, R.id.agree_tv);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        loadData();
    }


    @Override
    public int getLayoutRes() {
        return R.layout.act_approve_project;
    }


    private void loadData() {
        Api.getService(HostType.CHATROOM).getDemandProcessAuditInfo(mProjectId).compose(RxHelper.handleIO()).compose(RxHelper.handleData()).subscribe(new RxSubscriber<BaseData<AuditInfoBean>>(mRxManager) {
            @Override
            protected void _onNext(BaseData<AuditInfoBean> auditInfoBeanBaseData) {
                // Stops the refresh spinner whether the result can be used or not.
                mSwipeRefresh.setRefreshing(false);
                // A null result shows the service error, while an empty item list shows no data in
                // showContent.
                if (auditInfoBeanBaseData == null) {
                    showError(LoadingTip.SERVICE_ERROR);
                    return;
                }
                showContent(auditInfoBeanBaseData);
            }

            @Override
            protected void _onError(int code, String message) {
                super._onError(code, message);
                mSwipeRefresh.setRefreshing(false);
                showError(code);
            }
        });
    }

    private void showContent(BaseData<AuditInfoBean> auditInfoBeanBaseData) {
        if (auditInfoBeanBaseData == null || ObjectUtils.isEmpty(auditInfoBeanBaseData.getItems())) {
            showError(LoadingTip.NO_DATA);
            return;
        }
        // Refills the list in place, so the adapter stays bound to mDatas.
        mDatas.clear();
        mDatas.addAll(auditInfoBeanBaseData.getItems());
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    /**
     * A typeId of 1 labels the prompt as approval, and any other value labels it as rejection;
     * nothing is sent until the user confirms the dialog.
     */
    private void demandProcessAudit(final int demandId, final int typeId, final int position) {
        MaterialDialogUtils.showSimpleDialog(this, String.format("确定%s?", typeId == 1 ? "通过" : "拒绝"), new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.CHATROOM).demandProcessAudit(demandId, typeId).compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse baseResponse) {
                                // Only code 200 counts as success. Any other code keeps the row
                                // and shows the server message, or the generic error string when
                                // that message is empty.
                                if (baseResponse.getCode() == 200) {
                                    MyToastUtils.showShort(getString(R.string.operation_success));
                                    // mAdapter was built over mDatas and remove acts on that list,
                                    // so the isEmpty check below already sees the row gone;
                                    // removing the last row switches the screen to the no-data
                                    // tip.
                                    mAdapter.remove(position);
                                    if (mDatas.isEmpty()) {
                                        showError(LoadingTip.NO_DATA);
                                    }
                                    //刷新聊天室中的申请数量
                                    BusUtils.post("refresh_chat_apply_count");
                                    return;
                                }
                                if (ObjectUtils.isNotEmpty(baseResponse.getMessage())) {
                                    MyToastUtils.showShort(baseResponse.getMessage());
                                } else {
                                    MyToastUtils.showShort(getString(R.string.operation_error));
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped by loadData's callbacks, not here.
        loadData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.reject_tv:
                // Action code 2 rejects. position is the tapped row and is used again to remove
                // that row after success.
                demandProcessAudit(mDatas.get(position).getDemandId(), 2, position);
                break;
            case R.id.agree_tv:
                demandProcessAudit(mDatas.get(position).getDemandId(), 1, position);
                break;
        }
    }
}
