package com.ralvaza.ctsitetool.ui.project.demand;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.ProjectControlBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.umeng.mfr.MfrMessageActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    private BaseQuickAdapter<ProjectControlBean, BaseViewHolder> mAdapter;
    private List<ProjectControlBean> mDatas;
    private int mProjectId;

    private int mClickPosition;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_project_list;
    }

    @Override
    public void initView() {
        showLoading();
        mProjectId = getIntent().getIntExtra("gdb_project_id", -1);
        mDatas = new ArrayList<>();

        mSwipeRefresh.setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<ProjectControlBean, BaseViewHolder>(R.layout.item_project_control_list, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectControlBean item) {
                helper.setText(R.id.title_tv, item.getProject_name());
                helper.setText(R.id.project_order_amount, "已用产值：" + Utils.simplifyPrice(item.getOutput_value()));
                setDealCount(item.getNot_read_count(), helper.getView(R.id.is_infobool_v));
                if (ObjectUtils.isEmpty(item.getUser_name())){
                    helper.setGone(R.id.master_tv, false);
                }else {
                    helper.setGone(R.id.master_tv, true);
                    helper.setText(R.id.master_tv, subMemberName(item.getUser_name()));
                }
                helper.setGone(R.id.member_1, false);
                helper.setGone(R.id.member_2, false);
                helper.setGone(R.id.member_3, false);
                helper.setGone(R.id.member_4, false);
                helper.setGone(R.id.member_5, false);
                if (ObjectUtils.isEmpty(item.getGroup_user_names())) return;
                int count = (item.getGroup_user_names().size() > 5) ? 5 : item.getGroup_user_names().size();
                for (int i = 0; i < count; i++) {
                    switch (i){
                        case 0:
                            helper.setGone(R.id.member_1, true);
                            helper.setText(R.id.member_1, subMemberName(item.getGroup_user_names().get(i)));
                            break;

                        case 1:
                            helper.setGone(R.id.member_2, true);
                            helper.setText(R.id.member_2, subMemberName(item.getGroup_user_names().get(i)));
                            break;

                        case 2:
                            helper.setGone(R.id.member_3, true);
                            helper.setText(R.id.member_3, subMemberName(item.getGroup_user_names().get(i)));
                            break;

                        case 3:
                            helper.setGone(R.id.member_4, true);
                            helper.setText(R.id.member_4, subMemberName(item.getGroup_user_names().get(i)));
                            break;

                        case 4:
                            helper.setGone(R.id.member_5, true);
                            break;
                    }
                }
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(mActivity, ProjectDemandConsoleActivity.class)
                        .putExtra("demand_id", mDatas.get(position).getDemand_id())
                        .putExtra("group_id", mDatas.get(position).getGroup_id())
                        .putExtra("title", mDatas.get(position).getProject_name()));
                mClickPosition = position;
            }
        });


        loadData(false);
    }

    public void setDealCount(int count, TextView tv){
        if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            if (count > 99) {
                tv.setText("99+");
            } else {
                tv.setText(String.valueOf(count));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void loadData(boolean isMore) {
        this.loadDataWithSize(isMore, 10);
    }

    private void loadDataWithSize(boolean isMore, int viewSize) {
        int page = 0;
        if (isMore) {
            page = mDatas.size() / 10;
        }
        page++;

        Api.getService(HostType.CHATROOM_JAVA)
                .groupInProjects(SpUtils.getUserId(), mProjectId, page, viewSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ProjectControlBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<ProjectControlBean> baseData) {
                        if (baseData == null) {
                            showError(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        if (isMore) {
                            showMoreContent(baseData);
                        } else {
                            showContent(baseData);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        if (!isMore) {
                            showError(code);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    private void showContent(BaseData<ProjectControlBean> baseData) {
        mDatas.clear();
        mSwipeRefresh.setRefreshing(false);
        if (ObjectUtils.isEmpty(baseData.getItems())) {
            showNoDataMsg("暂无内容");
            return;
        }
        mAdapter.setEnableLoadMore(false);
        mDatas.addAll(baseData.getItems());
        mAdapter.setNewData(mDatas);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        if (baseData.getTotal_record() <= mDatas.size()) {
            mAdapter.loadMoreEnd();
        }
        showContentView();
    }

    private void showMoreContent(BaseData<ProjectControlBean> baseData) {
        if (ObjectUtils.isEmpty(baseData) || baseData.getTotal_record() <= mDatas.size()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(baseData.getItems());
            mAdapter.loadMoreComplete();
        }
    }


    @SuppressWarnings("unused")
    @BusUtils.Bus(tag = "clear_chat_group_fragment_red_icon")
    public void busRefreshClearRedIcon() {
        if (UserHelper.isLogin() && ObjectUtils.isNotEmpty(mDatas) && (mClickPosition < mDatas.size())) {
            PushAgent.getInstance(this).changeBadgeNum(-mDatas.get(mClickPosition).getNot_read_count());
            mDatas.get(mClickPosition).setNot_read_count(0);
            mAdapter.notifyItemChanged(mClickPosition);
        }
    }

    @BusUtils.Bus(tag = "refresh_project_order_fragment_red_icon")
    public void busRefreshRedIcon(MfrMessageActivity.MyUmbean umbean) {
        post(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin() && ObjectUtils.isNotEmpty(mDatas) && umbean != null) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getGroup_id() == umbean.getGroupId()){
                            int umAdd = umbean.getGroupBadge() - mDatas.get(i).getNot_read_count();
                            mDatas.get(i).setNot_read_count(umbean.getGroupBadge());
                            mAdapter.notifyItemChanged(i);
                            PushAgent.getInstance(ProjectActivity.this).changeBadgeNum(umAdd);
                            break;
                        }
                    }

                }
            }
        });
    }

    private String subMemberName(String name){
        if (ObjectUtils.isEmpty(name)) return "";
        if (name.length() <= 2){
            return name;
        }
        return name.substring(name.length() - 2);
    }
}
