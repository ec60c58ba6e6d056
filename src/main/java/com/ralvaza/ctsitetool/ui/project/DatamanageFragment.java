/*
 * Shows a menu of data categories for one project demand and opens a search screen for the chosen
 * one. getInstance packs the demand id, group id and schedule into the arguments, init reads them
 * back, and click maps the tapped row to a numeric type. Type 0, from the search row, opens
 * SearchDataActivity, and every other type opens SearchDataPartyActivity. Both screens receive the
 * same demand list, the two ids and the type.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.ScheduleBean;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;

import java.util.ArrayList;

public class DatamanageFragment extends BaseFragment {

    /**
     * Both ids stay 0, and mScheduleBean stays null, when the fragment has no arguments.
     */
    private int mGroupId;
    private int mDemandId;
    private ScheduleBean mScheduleBean;


    public static DatamanageFragment getInstance(int demandId, int groupId, ScheduleBean scheduleBean) {
        Bundle args = new Bundle();
        args.putSerializable("data", scheduleBean);
        args.putInt("group_id", groupId);
        args.putInt("demand_id", demandId);
        DatamanageFragment fragment = new DatamanageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(View mRootView) {
        if (getArguments() != null) {
            mGroupId = getArguments().getInt("group_id");
            mDemandId = getArguments().getInt("demand_id");
            mScheduleBean = (ScheduleBean) getArguments().getSerializable("data");
        }

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_data_management;
    }

    @OnClick({R.id.partya_ll, R.id.partyb_ll, R.id.audit_ll, R.id.other_ll, R.id.search_ll, R.id.privacy_ll})
    public void click(View view) {
        // A repeat tap reported by DoubleClickUtils is dropped before any screen is started.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        // Each row maps to a fixed code, e.g. the audit row gives 4 and the other row gives 3; the
        // search row, and any id not listed below, leave 0.
        int type = 0;
        switch (view.getId()) {
            case R.id.partya_ll:
                type = 1;
                break;
            case R.id.partyb_ll:
                type = 2;
                break;
            case R.id.audit_ll:
                type = 4;
                break;
            case R.id.other_ll:
                type = 3;
                break;
            case R.id.search_ll:
                type = 0;
                break;
            case R.id.privacy_ll:
                type = 7;
                break;
        }
        ArrayList<ScheduleBean.DemandDTO> demandDTOS;
        // A missing schedule, project info or demand list becomes an empty list, so the next
        // screen always receives a non-null list.
        if (mScheduleBean == null || mScheduleBean.getProject_info() == null || ObjectUtils.isEmpty(mScheduleBean.getProject_info().getDemandList())) {
            demandDTOS = new ArrayList<>();
        } else {
            demandDTOS = (ArrayList<ScheduleBean.DemandDTO>) mScheduleBean.getProject_info().getDemandList();
        }
        if (type == 0) {
            startActivity(new Intent(mActivity, SearchDataActivity.class)
                    .putExtra("data", demandDTOS)
                    .putExtra("demand_id", mDemandId)
                    .putExtra("group_id", mGroupId)
                    .putExtra("type", type)
            );
        } else {
            startActivity(new Intent(mActivity, SearchDataPartyActivity.class)
                    .putExtra("data", demandDTOS)
                    .putExtra("demand_id", mDemandId)
                    .putExtra("group_id", mGroupId)
                    .putExtra("type", type)
            );
        }
    }

}
