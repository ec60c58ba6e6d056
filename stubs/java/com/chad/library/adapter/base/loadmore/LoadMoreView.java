// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this app's calls.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The load-more footer of a {@link com.chad.library.adapter.base.BaseQuickAdapter}.
 *
 * <p>A subclass gives a layout and the ids of three views inside it: the one shown while a page
 * is loading, the one shown after a failed load (a click on it retries) and the one shown once
 * everything is loaded. An id of 0 means the layout has no such view. The adapter keeps the
 * load-more state; this class only builds the footer and shows the view that fits a state.
 *
 * <p>A subclass that builds its views in code overrides {@link #onCreateView(ViewGroup)}
 * instead of inflating {@link #getLayoutId()}; see {@link SimpleLoadMoreView}.
 */
public abstract class LoadMoreView {

    /** Nothing in flight; the footer shows the loading view and asks for the next page when bound. */
    public static final int STATUS_DEFAULT = 1;
    /** A page was requested and neither loadMoreComplete, loadMoreFail nor loadMoreEnd came yet. */
    public static final int STATUS_LOADING = 2;
    /** The last request failed; the fail view is shown and a click on it retries. */
    public static final int STATUS_FAIL = 3;
    /** Everything is loaded; the end view is shown (unless the adapter hides the footer). */
    public static final int STATUS_END = 4;

    /** The footer layout, inflated by the default {@link #onCreateView(ViewGroup)}. */
    protected abstract int getLayoutId();

    /** Id of the view shown while loading (and before the request goes out). */
    protected abstract int getLoadingViewId();

    /** Id of the view shown after a failed load. */
    protected abstract int getLoadFailViewId();

    /** Id of the view shown once everything is loaded. */
    protected abstract int getLoadEndViewId();

    /**
     * Builds one footer view. The default inflates {@link #getLayoutId()} into parent's context
     * without attaching it. Every call must return a new view.
     */
    protected View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Builds a new footer view; used by the adapter. */
    public final View createView(ViewGroup parent) {
        return onCreateView(parent);
    }

    /** Id of the fail view, so the adapter can make it retry on click; 0 when there is none. */
    public final int failViewId() {
        return getLoadFailViewId();
    }

    /**
     * Shows, inside footer (a view from {@link #createView(ViewGroup)} or a parent of it), the
     * view that fits status and hides the other two.
     */
    public final void showStatus(View footer, int status) {
        boolean loading = status == STATUS_DEFAULT || status == STATUS_LOADING;
        setShown(footer, getLoadingViewId(), loading);
        setShown(footer, getLoadFailViewId(), status == STATUS_FAIL);
        setShown(footer, getLoadEndViewId(), status == STATUS_END);
    }

    private static void setShown(View footer, int id, boolean shown) {
        if (id == 0) return;
        View v = footer.findViewById(id);
        if (v != null) v.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
