/*
 * Binds ScheduleManageFragment's refresh layout, list, loading tip and header views from its
 * inflated root, and clears them again on unbind. Every lookup is a required find, so a layout
 * missing any of these ids, or holding one of the wrong view type, fails while binding rather than
 * on first use.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.InnerProgressBar;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class ScheduleManageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private ScheduleManageFragment target;

    public ScheduleManageFragment_ViewBinding(ScheduleManageFragment target, View source) {
        this.target = target;

        // The quoted strings only name the field in the error raised when an id is missing or has
        // the wrong type.
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
        target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
        target.titlTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titlTv'", TextView.class);
        target.creatorProjectTv = Utils.findRequiredViewAsType(source, R.id.creator_project_tv, "field 'creatorProjectTv'", TextView.class);
        target.dateProjectTv = Utils.findRequiredViewAsType(source, R.id.date_project_tv, "field 'dateProjectTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", InnerProgressBar.class);
        target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", TextView.class);
    }

    @Override
    public void unbind() {
        ScheduleManageFragment target = this.target;
        // A second unbind throws here, because the first one already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field lets the old view hierarchy be collected while the fragment object
        // lives on.
        target.mSwipeRefresh = null;
        target.recycler = null;
        target.mLoadedTip = null;
        target.titlTv = null;
        target.creatorProjectTv = null;
        target.dateProjectTv = null;
        target.progressBar = null;
        target.label1 = null;
    }
}
