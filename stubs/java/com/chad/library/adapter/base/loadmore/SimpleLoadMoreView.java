// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this app's calls.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer used when no LoadMoreView was set: built in code, so it needs no resources. A row
 * of about 48dp holding a small spinner with "loading" text, a "failed, tap to retry" text or a
 * "no more data" text.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    /**
     * Footer ids come from View.generateViewId for each instance, and the views are built in code
     * with no layout (getLayoutId gives 0). The library's SimpleLoadMoreView instead inflates its
     * own layout resource, whose views have fixed resource ids.
     */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();
    private final int endId = View.generateViewId();

    @Override
    protected int getLayoutId() {
        return 0; // built in onCreateView
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }

    @Override
    protected int getLoadEndViewId() {
        return endId;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (48 * density + 0.5f);
        int spinner = (int) (20 * density + 0.5f);
        int gap = (int) (8 * density + 0.5f);

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        LinearLayout loading = new LinearLayout(context);
        loading.setId(loadingId);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        ProgressBar progress = new ProgressBar(context);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(spinner, spinner);
        progressParams.rightMargin = gap;
        loading.addView(progress, progressParams);
        loading.addView(text(context, "正在加载..."),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(loading, matchParent());

        TextView fail = text(context, "加载失败，请点我重试");
        fail.setId(failId);
        root.addView(fail, matchParent());

        TextView end = text(context, "没有更多数据");
        end.setId(endId);
        root.addView(end, matchParent());

        showStatus(root, STATUS_DEFAULT);
        return root;
    }

    private static TextView text(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(14);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private static FrameLayout.LayoutParams matchParent() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
