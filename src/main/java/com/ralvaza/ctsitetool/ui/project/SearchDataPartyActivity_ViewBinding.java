/*
 * Binds the activity's five view fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType throws if a
 * view is missing or has the wrong type, so the layout must contain all five ids.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class SearchDataPartyActivity_ViewBinding implements Unbinder {
    private SearchDataPartyActivity target;

    public SearchDataPartyActivity_ViewBinding(SearchDataPartyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchDataPartyActivity_ViewBinding(SearchDataPartyActivity target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.subLoadingTip = Utils.findRequiredViewAsType(source, R.id.loading_tip, "field 'subLoadingTip'", LoadingTip.class);
        target.mRg0 = Utils.findRequiredViewAsType(source, R.id.rg0, "field 'mRg0'", RadioGroup.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchDataPartyActivity target = this.target;
        // unbind works once per binding; a second call throws because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.recycler = null;
        target.subLoadingTip = null;
        target.mRg0 = null;
        target.tvLeft = null;
    }
}
