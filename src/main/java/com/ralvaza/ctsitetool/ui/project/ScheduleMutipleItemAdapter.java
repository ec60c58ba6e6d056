/*
 * Renders the schedule rows, choosing a layout from each item's type: demand rows show title,
 * facilitator, day counts and a progress bar, management rows show name, principal and formatted
 * output. The fragment owns the list passed in and refills it before notifying.
 */
package com.ralvaza.ctsitetool.ui.project;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.InnerProgressBar;
import com.ralvaza.ctsitetool.utils.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleMutipleItemAdapter extends BaseMultiItemQuickAdapter<ScheduleManageFragment.SheduleTempBean, BaseViewHolder> {

    /**
     * Binds each type constant to its own layout, so convert may only touch ids present in that
     * row's layout.
     */
    public ScheduleMutipleItemAdapter(List<ScheduleManageFragment.SheduleTempBean> data) {
        super(data);
        addItemType(ScheduleManageFragment.SheduleTempBean.STATE_DEMAND, R.layout.item_schedule_demand);
        addItemType(ScheduleManageFragment.SheduleTempBean.STATE_MANAGER, R.layout.item_schedule_manager);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleManageFragment.SheduleTempBean item) {
        // Switches on the same type that picked the layout, so the ids set below exist in the
        // inflated view.
        switch (item.getItemType()) {
            case ScheduleManageFragment.SheduleTempBean.STATE_DEMAND:
                // Needed because the row wrapper allows a null demand; nothing is written to the
                // row then.
                if (item.getDemandDTO() == null) return;
                helper.setText(R.id.title_tv, item.getDemandDTO().getDemandTitle());
                if (ObjectUtils.isEmpty(item.getDemandDTO().getFacilitatorUserName())) {
                    helper.setText(R.id.creator_project_tv, "-");
                } else {
                    helper.setText(R.id.creator_project_tv, item.getDemandDTO().getFacilitatorUserName());
                }
                // Same format as the fragment header, e.g. "5/20天 25%".
                helper.setText(R.id.date_project_tv,
                        item.getDemandDTO().getWorkAllProgressDay() + "/"
                                + item.getDemandDTO().getWorkAllTotalDay() + "天 "
                                + item.getDemandDTO().getWorkProgress() + "%");
                InnerProgressBar progressBarView = helper.getView(R.id.progress_bar);
                // The cast drops any fractional part for the bar, while setContent gets the value
                // as returned.
                progressBarView.setProgress((int) item.getDemandDTO().getDemandProgress());
                progressBarView.setTobePublish(false);
                progressBarView.setContent(item.getDemandDTO().getDemandProgress());
                helper.setTextColor(R.id.label1, ColorUtils.getColor(R.color.third_content_color));
                break;
            case ScheduleManageFragment.SheduleTempBean.STATE_MANAGER:
                if (item.getManaDto() == null) return;
                helper.setText(R.id.title_tv, item.getManaDto().getProject_name());
                // An empty name gives "管理负责人：-".
                helper.setText(R.id.project_principal, "管理负责人：" + (!ObjectUtils.isEmpty(item.getManaDto().getUser_name()) ? item.getManaDto().getUser_name() : "-"));
                // The output text comes from the project's currency formatter, which fixes its
                // exact form.
                helper.setText(R.id.project_order_count, "产值：" + Utils.formatCurrencySymbol(item.getManaDto().getOutput()));
                break;
        }
    }
}
