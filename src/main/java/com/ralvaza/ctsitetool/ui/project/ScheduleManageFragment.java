/*
 * Shows a project's schedule: a header with title, creator, day counts and progress, above a list
 * of demand rows followed by management rows. getInstance stores a group id and a ScheduleBean in
 * the arguments; init reads them back, sets up pull-to-refresh, adapter and list, and renders the
 * passed bean at once. A pull or a retry calls loadData, which fetches a fresh bean for the
 * current user and group and renders it through the same showContent. mDatas is the very list the
 * adapter reads, so showContent refills it in place and then notifies.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.InnerProgressBar;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.RefreshHelper;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    /**
     * Built in init over mDatas, so any change to that list shows after a notify.
     */
    private BaseQuickAdapter<SheduleTempBean, BaseViewHolder> mAdapter;
    /**
     * The same list object the adapter holds; it is cleared and refilled, never replaced.
     */
    private List<SheduleTempBean> mDatas;
    /**
     * Wraps the loading tip and the refresh layout; its retry callback runs the same path as a
     * pull-down.
     */
    private RefreshHelper mRefreshHelper;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;//加载提示
    /**
     * Sent with the user id to fetch the schedule on refresh.
     */
    private int mGroupId;
    /**
     * The bean passed at creation; rendered once in init and not updated by later fetches.
     */
    private ScheduleBean mScheduleBean;
    @BindView(R.id.title_tv)
    TextView titlTv;
    @BindView(R.id.creator_project_tv)
    TextView creatorProjectTv;
    @BindView(R.id.date_project_tv)
    TextView dateProjectTv;
    @BindView(R.id.progress_bar)
    InnerProgressBar progressBar;
    @BindView(R.id.label1)
    TextView label1;

    /**
     * Puts the id under "group_id" and the bean under "data", the keys init reads them back from.
     */
    public static ScheduleManageFragment getInstance(int delegateId, ScheduleBean data) {
        Bundle args = new Bundle();
        args.putInt("group_id", delegateId);
        args.putSerializable("data", data);
        ScheduleManageFragment fragment = new ScheduleManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_schedule_management;
    }

    @Override
    public void init(View view) {

        // Starts as loading; showContent later switches it to normal or to the empty tip.
        mLoadedTip.changeState(LoadingTip.DATA_LOADING);
        // Without arguments the id stays 0 and the bean null, so the first render shows the empty
        // tip.
        if(getArguments()!=null){
            mGroupId = getArguments().getInt("group_id");
            mScheduleBean = (ScheduleBean) getArguments().getSerializable("data");

        }
        mDatas = new ArrayList<>();
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                onRefresh();
            }
        });
        mSwipeRefresh.setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        // Given mDatas itself, so the adapter sees every later refill of that list.
        mAdapter = new ScheduleMutipleItemAdapter(mDatas);
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);

        // The first content comes from the passed bean, not a network call; a fetch only happens
        // on refresh.
        showContent(mScheduleBean);


    }

    /**
     * Fills the header from project_info and rebuilds the rows: all demands first, then all child
     * entries, each wrapped with its type. Example: two demands and one child give three rows of
     * types 1, 1, 2.
     */
    private void showContent(ScheduleBean response) {
        if (response != null && response.getProject_info()!=null) {
            ScheduleBean.ProjectInfoDTO  info =response.getProject_info();
            titlTv.setText(info.getProjectTitle());
            if (ObjectUtils.isEmpty(info.getUserName())) {
                creatorProjectTv.setText("-");
            } else {
                creatorProjectTv.setText(info.getUserName());
            }
            // Example: 12 days done of 30 with progress 40 gives "12/30天 40%".
            dateProjectTv.setText(info.getWorkAllProgressDay() + "/"+ info.getWorkAllTotalDay() + "天 "+ info.getWorkProgress() + "%");
            // The bar takes an int, so the cast drops any fractional part, while setContent below
            // gets the value unchanged.
            progressBar.setProgress((int) info.getProjectProgress());
            label1.setTextColor(ColorUtils.getColor(R.color.third_content_color));
            progressBar.setTobePublish(false);
            progressBar.setContent(info.getProjectProgress());
            mSwipeRefresh.setRefreshing(false);
            if (ObjectUtils.isEmpty(response.getProject_info())) {
                mLoadedTip.changeState(LoadingTip.NORMAL);
                return;
            }
            // Cleared first so a refresh replaces the rows rather than appending to them.
            mDatas.clear();
            List<ScheduleBean.DemandDTO> demandList = response.getProject_info().getDemandList();
            List<ScheduleBean.ManaDto> manaDtoList = response.getProject_info().getChild_list();
            // A null or empty sublist simply adds no rows of that kind.
            if (ObjectUtils.isNotEmpty(demandList)) {
                for (ScheduleBean.DemandDTO dto :
                        demandList) {
                    mDatas.add(new SheduleTempBean(dto, null, SheduleTempBean.STATE_DEMAND));
                }
            }
            if (ObjectUtils.isNotEmpty(manaDtoList)) {

                for (ScheduleBean.ManaDto dto :
                        manaDtoList) {
                    mDatas.add(new SheduleTempBean(null, dto, SheduleTempBean.STATE_MANAGER));
                }

            }
            // A full notify, since the list may change in both size and order.
            mAdapter.notifyDataSetChanged();
            mLoadedTip.changeState(LoadingTip.NORMAL);
        }else{
            // A null bean or missing project info stops the spinner and only shows the empty tip.
            // The header and list keep what they showed before.
            mSwipeRefresh.setRefreshing(false);
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img,"暂无内容");
        }
    }

    /**
     * Requests the schedule for the stored user id and group, passes it through the RxHelper
     * transformers, and renders the result with the subscriber tied to mRxManager.
     */
    private void loadData() {
        Api.getService(HostType.CHATROOM_JAVA).getRoomInfo(SpUtils.getUserId(),mGroupId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<ScheduleBean>(mRxManager) {
                    @Override
                    protected void _onNext(ScheduleBean response) {
                        // A null body shows a service-error tip through the refresh helper instead
                        // of the empty tip showContent would show.
                        if (response == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        showContent(response);
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Reached both from the swipe layout and from the refresh helper's retry callback.
        loadData();
    }

    /**
     * One list row holding either a demand or a management entry; mType tells the adapter which
     * layout and which field to use. Each row the fragment builds has exactly one of the two set
     * and the other null.
     */
    public static class SheduleTempBean implements MultiItemEntity, Serializable {
        /**
         * These values are also the view types the adapter registers its layouts under.
         */
        public final static int STATE_DEMAND = 1;
        public final static int STATE_MANAGER = 2;
        private ScheduleBean.DemandDTO demandDTO;
        private ScheduleBean.ManaDto manaDto;
        private int mType;

        public SheduleTempBean(ScheduleBean.DemandDTO demandDTO, ScheduleBean.ManaDto manaDto, int mType) {
            this.demandDTO = demandDTO;
            this.manaDto = manaDto;
            this.mType = mType;
        }

        public ScheduleBean.DemandDTO getDemandDTO() {
            return demandDTO;
        }

        public void setDemandDTO(ScheduleBean.DemandDTO demandDTO) {
            this.demandDTO = demandDTO;
        }

        public ScheduleBean.ManaDto getManaDto() {
            return manaDto;
        }

        public void setManaDto(ScheduleBean.ManaDto manaDto) {
            this.manaDto = manaDto;
        }

        @Override
        public int getItemType() {
            return mType;
        }

        public int getmType() {
            return mType;
        }

        public void setmType(int mType) {
            this.mType = mType;
        }
    }
}
