/*
 * Wires GroupChatFragment's view fields and its search button to views found under a given root
 * view, and releases them again on unbind. The constructor looks up the swipe-refresh layout, the
 * recycler and the loading tip, and routes debounced search_iv clicks to target.click. unbind
 * clears those fields and detaches the listener.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;

public class GroupChatFragment_ViewBinding implements Unbinder {

    private GroupChatFragment target;

    /**
     * Kept so that unbind can remove the click listener from search_iv, which has no field on the
     * fragment to reach it through.
     */
    private View searchIvView;

    public GroupChatFragment_ViewBinding(final GroupChatFragment target, View source) {
        this.target = target;

        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recycler'", RecyclerView.class);
        target.mLoadedTip = Utils.findRequiredViewAsType(source, R.id.loadingTip, "field 'mLoadedTip'", LoadingTip.class);
        View view = Utils.findRequiredView(source, R.id.search_iv, "method 'click'");
        searchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GroupChatFragment target = this.target;
        // Clearing target first means a second unbind call fails at the check above instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefresh = null;
        target.recycler = null;
        target.mLoadedTip = null;

        searchIvView.setOnClickListener(null);
        searchIvView = null;
    }
}
