/*
 * Shows a project's schedule summary (title, creator, day count and a progress bar) inside a
 * swipe-to-refresh page. The first render uses the ScheduleBean that getInstance put into the
 * arguments, so content appears before any network call. A pull-to-refresh or the RefreshHelper
 * callback fetches room info for the stored group id and renders it through the same showContent
 * path. Data with no project info in either case switches the loading tip to its empty state.
 */
package com.ralvaza.ctsitetool.ui.project.demand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ColorUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.InnerProgressBar;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.RefreshHelper;
import com.ralvaza.ctsitetool.utils.SpUtils;

public class ScheduleDemandManageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;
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


    private RefreshHelper mRefreshHelper;
    private int mDemandId;
    /**
     * Group id sent with every getRoomInfo request; stays 0 when the fragment has no arguments.
     */
    private int mGroupId;

    /**
     * The three values go into the arguments bundle under the keys that init reads back, so the
     * keys here and there must match.
     */
    public static ScheduleDemandManageFragment getInstance(int demandId, int groupId, ScheduleBean scheduleBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", scheduleBean);
        bundle.putInt("demand_id", demandId);
        bundle.putInt("group_id", groupId);

        ScheduleDemandManageFragment fragment = new ScheduleDemandManageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init(View rootView) {
        // Without arguments the ids stay 0 and nothing is rendered until the first refresh.
        if (getArguments() != null) {
            mDemandId = getArguments().getInt("demand_id");
            mGroupId = getArguments().getInt("group_id");
            showContent((ScheduleBean) getArguments().getSerializable("data"));
        }

        // Both a pull and the helper's retry callback end up in onRefresh, so every reload goes
        // through loadData.
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                onRefresh();
            }
        });
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Requests room info for the current user and mGroupId, with the subscription registered on
     * mRxManager. A null body becomes a service-error tip, and a failure passes its code and
     * message to the helper.
     */
    private void loadData() {
        Api.getService(HostType.CHATROOM_JAVA).getRoomInfo(SpUtils.getUserId(), mGroupId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<ScheduleBean>(mRxManager) {
                    @Override
                    protected void _onNext(ScheduleBean data) {
                        if (data == null) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                        } else {
                            showContent(data);

                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String msg) {
                        super._onError(errorCode, msg);
                        mRefreshHelper.showErrorTip(errorCode, msg);
                    }


                });
    }

    @Override
    public void onRefresh() {
        loadData();
    }


    private void showContent(ScheduleBean scheduleBean) {
        // The spinner is stopped before branching, so the empty case and the filled case both end
        // the refresh animation.
        mSwipeRefresh.setRefreshing(false);
        if (scheduleBean == null || scheduleBean.getProject_info() == null) {
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无内容");
        } else {
            ScheduleBean.ProjectInfoDTO info = scheduleBean.getProject_info();

            titlTv.setText(info.getProjectTitle());
            creatorProjectTv.setText(info.getUserName());
            // With 12 progress days, 30 total days and a work progress of 40, this shows "12/30天
            // 40%".
            dateProjectTv.setText(info.getWorkAllProgressDay() + "/" + info.getWorkAllTotalDay() + "天 " + info.getWorkProgress() + "%");

            // The int cast drops any fractional part for the bar position, while setContent below
            // receives the value uncast.
            progressBar.setProgress((int) info.getProjectProgress());
            label1.setTextColor(ColorUtils.getColor(R.color.third_content_color));
            progressBar.setTobePublish(false);
            progressBar.setContent(info.getProjectProgress());

            // Returning the tip to NORMAL replaces any earlier empty or error state once real
            // content is shown.
            mLoadedTip.changeState(LoadingTip.NORMAL);
        }
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.frag_schedule_management_demand;
    }
}
