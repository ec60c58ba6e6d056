/*
 * Shows one filtered page of the approval-progress list. init() turns the filter index from the
 * arguments into mState, builds a RecyclerView adapter over mDatas and, when the user is logged
 * in, requests the first page. loadDataWithSize() fetches a page and hands a success to one of two
 * methods. showContent() handles a fresh load and replaces mDatas; showMoreContent() handles
 * paging and appends. Pull-to-refresh, the loading tip's reload, becoming visible and the
 * "app_approval_list_refresh" bus event all restart from page 1, while scrolling to the footer
 * asks for the next page.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.MySimpleLoadMoreView;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.AuditProgressBean;
import com.ralvaza.ctsitetool.bean.TabUnreadBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.RefreshHelper;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批进度列表
 */
public class ApprovalProgressListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;
    /**
     * Backed by mDatas itself, so clearing or filling that list changes what the adapter shows.
     */
    private BaseQuickAdapter<AuditProgressBean, BaseViewHolder> mAdapter;
    private int mClickPosition;
    private RefreshHelper mRefreshHelper;
    private List<AuditProgressBean> mDatas;
    /**
     * Server-side state filter sent with every request. It stays 0 when there are no arguments or
     * when the filter index is not one of the four handled values.
     */
    private int mState = 0;
    private int mFilterType;

    /**
     * The filter index travels in the arguments Bundle, which is where init() reads it from.
     */
    public static ApprovalProgressListFragment getInstance(int filterType) {
        Bundle args = new Bundle();
        args.putInt("filterType", filterType);
        ApprovalProgressListFragment fragment = new ApprovalProgressListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_project_list;
    }

    @Override
    public void init(View view) {
        // Shows the loading state first. A logged-out user ends on NO_DATA further down, and no
        // request is sent.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        if (getArguments() != null) {
            mFilterType = getArguments().getInt("filterType");
            // Mapping: PROGRESS_ALL sends -1, while PROGRESS_PENDING, PROGRESS_STARTED_BY_ME and
            // PROGRESS_HANDLED_BY_ME send 1, 2 and 3.
            switch (mFilterType) {
                case ApprovalProgressFragment.PROGRESS_ALL:
                    mState = -1;
                    break;
                case ApprovalProgressFragment.PROGRESS_PENDING:
                    mState = 1;
                    break;
                case ApprovalProgressFragment.PROGRESS_STARTED_BY_ME:
                    mState = 2;
                    break;
                case ApprovalProgressFragment.PROGRESS_HANDLED_BY_ME:
                    mState = 3;
                    break;
            }
        }
        // The helper's callback reruns onRefresh(), so a retry from one of its error tips fetches
        // page 1 again.
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                onRefresh();
            }
        });
        mDatas = new ArrayList<>();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<AuditProgressBean, BaseViewHolder>(R.layout.item_approval, mDatas) {

            @Override
            protected void convert(BaseViewHolder helper, AuditProgressBean item) {
                helper.setText(R.id.title_tv, item.getTitle());
                helper.setText(R.id.tv1, "审批人：" + item.getUserName());
                helper.setText(R.id.tv2, "发起人：" + item.getFacilitatorUserName());
                // The red dot is visible only when redPoint equals 1 and is gone for any other
                // value.
                helper.setGone(R.id.right_point_view,item.getRedPoint()==1);
                dealState(item,(TextView) helper.getView(R.id.state_tv));
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recycler);
        // Opens the details screen for the tapped row and passes that row's id as the "id" extra.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                startActivity(new Intent(mActivity, ApprovalDetailsActivity.class).
                        putExtra("id", mDatas.get(position).getId()));
                mClickPosition = position;
            }
        });
        mAdapter.setLoadMoreView(new MySimpleLoadMoreView());
        // The reload listener is attached only for a logged-in user, so the tip offers no retry
        // path when logged out.
        if (UserHelper.isLogin()) {
            loadData(false);
            mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    loadData(false);
                }
            });
        } else {
            mLoadedTip.changeState(LoadingTip.NO_DATA);
        }
    }

    /**
     * 设置待处理数量
     */
    public void setDealCount(int num, TextView tv) {
        if (num > 0) {
            tv.setVisibility(View.VISIBLE);
            if (num > 99) {
                tv.setText("99+");
            } else {
                tv.setText(String.valueOf(num));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 处理审批状态
     */
    private void dealState(AuditProgressBean bean, TextView tv) {
        // Visibility is reset first because a recycled row may still be GONE from an earlier item.
        // States 1, 2 and 3 get an in-review, passed or rejected label, each with its own color
        // and background. Any other state hides the label.
        tv.setVisibility(View.VISIBLE);
        switch (bean.getState()) {
            case 1://待审核
                tv.setText("审核中");
                tv.setTextColor(ColorUtils.getColor(R.color.o6_color));
                tv.setBackground(ResourceUtils.getDrawable(R.drawable.shape_order_state_1));
                break;
            case 2://已通过
                tv.setText("已通过");
                tv.setTextColor(ColorUtils.getColor(R.color.gr6_color));
                tv.setBackground(ResourceUtils.getDrawable(R.drawable.shape_order_state_2));
                break;
            case 3://已拒绝
                tv.setText("已拒绝");
                tv.setTextColor(ColorUtils.getColor(R.color.second_content_color));
                tv.setBackground(ResourceUtils.getDrawable(R.drawable.shape_order_state_3));
                break;
            default:
                tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every load asks for ten rows, the same number that loadDataWithSize divides by to find the
     * next page.
     */
    private void loadData(boolean isMore) {
        loadDataWithSize(isMore, 10);
    }

    /**
     * Page numbers sent to the server start at 1. A fresh load always asks for page 1. For a
     * more-load, page counts the full blocks of ten already held: with 20 rows, page is 2 and page
     * 3 is requested.
     */
    private void loadDataWithSize(final boolean isMore, int pageSize) {
        int page;
        if (isMore) {
            page = mDatas.size() / 10;
        } else {
            page = 0;
        }
        Api.getService(HostType.CHATROOM_JAVA)
                .getAuditProgressList(SpUtils.getUserId(), page + 1, pageSize,mState)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<AuditProgressBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<AuditProgressBean> data) {
                        // A null body is shown as a service error even though the call itself
                        // succeeded.
                        if (data == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        // Each successful response also posts the audit count in a TabUnreadBean
                        // to "refresh_main_tab_by_index", so that receiver is updated on every
                        // load.
                        BusUtils.post("refresh_main_tab_by_index", new TabUnreadBean(data.getAuditCnt(), 3));
                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        // A failed first-page load shows an error tip. A failed more-load only
                        // marks the footer as failed and keeps the rows already shown.
                        if (!isMore) {
                            mRefreshHelper.showErrorTip(errorCode, message);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    private void deleteProject(final int position, int id) {
        MaterialDialogUtils.showSimpleDialog(mActivity, "确定删除该项目?", new MaterialDialogOnclickCallback() {
            @Override
            public void onConfirm() {
                Api.getService(HostType.CHATROOM)
                        .chatroomDelProject(id)
                        .compose(RxHelper.handleIO())
                        .compose(RxHelper.handleBaseResponse())
                        .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                            @Override
                            protected void _onNext(BaseResponse data) {
                                if (data.getCode() == 200) {
                                    mAdapter.remove(position);
                                    if (mDatas.isEmpty()) {
                                        mRefreshHelper.showErrorTip(LoadingTip.NO_DATA, "暂无内容");
                                    }
                                } else {
                                    if (ObjectUtils.isNotEmpty(data.getMessage())) {
                                        MyToastUtils.showShort(data.getMessage());
                                    }
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The list reloads from page 1 every time this page becomes visible while logged in;
        // mRxManager, which the subscribers above use, is cleaned first.
        mRxManager.clean();
        if (UserHelper.isLogin()) {
            loadData(false);
        }
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list is scrolled to its load-more footer.
        loadData(true);
    }

    /**
     * mDatas is cleared before the response is checked, so an empty result leaves an empty list
     * under the empty tip. Load-more is switched off while the rows are swapped in and on again
     * afterwards. When total_record is no more than the rows held, for example 8 of 8 on a ten-row
     * page, the footer is marked ended at once.
     */
    private void showContent(BaseData<AuditProgressBean> data) {
        mDatas.clear();
        mSwipeRefresh.setRefreshing(false);
        if (ObjectUtils.isEmpty(data.getItems())) {
            mAdapter.notifyDataSetChanged();
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无内容");
        } else {
            mAdapter.setEnableLoadMore(false);
            mDatas.addAll(data.getItems());
            mAdapter.setNewData(mDatas);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
            if (data.getTotal_record() <= mDatas.size()) {
                mAdapter.loadMoreEnd();
            }
            mLoadedTip.changeState(LoadingTip.NORMAL);
        }
    }

    private void showMoreContent(BaseData<AuditProgressBean> data) {
        // The end test uses the rows held before this page is added. With total_record 25 and 20
        // held, the 5 new rows are appended and paging continues; the next call sees 25 of 25 and
        // ends. A null response also ends paging.
        if (ObjectUtils.isEmpty(data)||data.getTotal_record() <= mDatas.size()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(data.getItems());
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Handles the "app_approval_list_refresh" tag on the main thread by reloading from page 1, so
     * other screens can refresh this list.
     */
    @BusUtils.Bus(tag = "app_approval_list_refresh", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefresh() {
        loadData(false);
    }
}
