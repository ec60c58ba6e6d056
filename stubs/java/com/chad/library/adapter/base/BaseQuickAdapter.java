// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), written from this app's calls.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T, one layout per row, bound by {@link #convert}.
 *
 * <p>Adapter positions: an optional header row (all views given to addHeaderView, stacked in one
 * vertical LinearLayout) comes first, then the data rows, then an optional load-more footer.
 * Every position this class reports to listeners, and every position its data methods take, is
 * a data position (an index into {@link #getData()}). RecyclerView's own notify* methods take
 * adapter positions, so with a header a data index i is adapter position i + 1.
 *
 * <p>The data list is kept by reference: the list given to the constructor or to setNewData is
 * the very list shown, so a caller may change it and then call notify*.
 *
 * <p>Load more: it is on once a RequestLoadMoreListener is set and while setEnableLoadMore allows
 * it. The footer is shown while it is on, the data is not empty and it has not been ended with
 * loadMoreEnd(true). When the footer is bound (it comes into view), or the list is scrolled to its
 * last row, onLoadMoreRequested is called once; it is not called again until loadMoreComplete,
 * loadMoreFail or loadMoreEnd, or until setNewData / setEnableLoadMore(true) start over.
 * loadMoreFail shows the fail view, and a click on it asks again. loadMoreEnd() shows the end view,
 * loadMoreEnd(true) removes the footer.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the header row. */
    public static final int HEADER_VIEW = 0x10000111;
    /** View type of the load-more footer. */
    public static final int LOADING_VIEW = 0x10000222;

    protected int mLayoutResId;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;

    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private boolean mLoadMoreEndGone;
    /** Bumped on every load-more state change, so a request posted before it is dropped. */
    private int mLoadMoreGeneration;
    private RecyclerView mLoadMoreRecyclerView;

    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    private final RecyclerView.OnScrollListener mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getAdapter() != BaseQuickAdapter.this) return;
            if (getLoadMoreViewCount() == 0 || mLoadMoreStatus != LoadMoreView.STATUS_DEFAULT) return;
            int last = RecyclerView.NO_POSITION;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                last = Math.max(last, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
            }
            if (last != RecyclerView.NO_POSITION && last >= getItemCount() - 1) requestLoadMore();
        }
    };

    private final View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLoadMoreStatus != LoadMoreView.STATUS_FAIL || getLoadMoreViewCount() == 0) return;
            mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
            mLoadMoreGeneration++;
            notifyItemChanged(footerPosition());
            requestLoadMore();
        }
    };

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    /** Binds item to the row helper. */
    protected abstract void convert(K helper, T item);

    // ------------------------------------------------------------------ data

    /** The list shown (the very list given to the constructor or setNewData). */
    public List<T> getData() {
        return mData;
    }

    /** The item at this data position, or null when there is none. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * Shows data (kept by reference; null means a new empty list) and starts load more over: with a
     * listener set, load more is on again and no longer ended or failed.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
            mLoadMoreEndGone = false;
            mLoadMoreGeneration++;
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        int footerBefore = getLoadMoreViewCount();
        mData.add(data);
        notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
        notifyFooterCount(footerBefore);
    }

    public void addData(int position, T data) {
        int footerBefore = getLoadMoreViewCount();
        mData.add(position, data);
        notifyItemInserted(getHeaderLayoutCount() + position);
        notifyFooterCount(footerBefore);
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int footerBefore = getLoadMoreViewCount();
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
        notifyFooterCount(footerBefore);
    }

    public void addData(int position, Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) return;
        int footerBefore = getLoadMoreViewCount();
        mData.addAll(position, newData);
        notifyItemRangeInserted(getHeaderLayoutCount() + position, newData.size());
        notifyFooterCount(footerBefore);
    }

    /** Removes the item at this data position. */
    public void remove(int position) {
        int footerBefore = getLoadMoreViewCount();
        mData.remove(position);
        notifyItemRemoved(getHeaderLayoutCount() + position);
        notifyFooterCount(footerBefore);
    }

    // ------------------------------------------------------------------ header

    /** Adds a view below the headers already added; the header row sits above the data rows. */
    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int before = getHeaderLayoutCount();
        ViewParent parent = header.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(header);
        mHeaderLayout.addView(header);
        if (before == 0) notifyItemInserted(0);
        return mHeaderLayout.getChildCount() - 1;
    }

    private int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    // ------------------------------------------------------------------ listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (listener != null && mRecyclerView != null) {
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder h = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (h instanceof BaseViewHolder) attachItemClick((BaseViewHolder) h);
            }
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    private void attachItemClick(final BaseViewHolder holder) {
        if (mOnItemClickListener == null || holder.rootHasChildClick || isFixedView(holder.getItemViewType())) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = dataPosition(holder);
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        if (position != RecyclerView.NO_POSITION && mOnItemChildClickListener != null) {
            mOnItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    boolean dispatchChildLongClick(BaseViewHolder holder, View view) {
        int position = dataPosition(holder);
        return position != RecyclerView.NO_POSITION && mOnItemChildLongClickListener != null
                && mOnItemChildLongClickListener.onItemChildLongClick(this, view, position);
    }

    /** The holder's data position, or NO_POSITION when it does not show a data row. */
    private int dataPosition(BaseViewHolder holder) {
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) adapterPosition = holder.getLayoutPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION;
        int position = adapterPosition - getHeaderLayoutCount();
        return position >= 0 && position < mData.size() ? position : RecyclerView.NO_POSITION;
    }

    // ------------------------------------------------------------------ load more

    /** Turns load more on and asks recyclerView to call listener when scrolled to the end. */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        int footerBefore = getLoadMoreViewCount();
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = requestLoadMoreListener != null;
        mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        mLoadMoreEndGone = false;
        mLoadMoreGeneration++;
        if (mLoadMoreRecyclerView != null) mLoadMoreRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
        mLoadMoreRecyclerView = recyclerView;
        if (recyclerView != null) recyclerView.addOnScrollListener(mLoadMoreScrollListener);
        notifyFooter(footerBefore);
    }

    /** false removes the footer; true turns load more back on, no longer ended or failed. */
    public void setEnableLoadMore(boolean enable) {
        int footerBefore = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        mLoadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        mLoadMoreEndGone = false;
        mLoadMoreGeneration++;
        notifyFooter(footerBefore);
    }

    /** The requested page has been added; the next one may be asked for. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    /** The request failed: the fail view is shown, and a click on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL, false);
    }

    /** Everything is loaded: the end view is shown and nothing more is asked for. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Everything is loaded; gone true removes the footer instead of showing the end view. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LoadMoreView.STATUS_END, gone);
    }

    /** The footer to use from now on; null goes back to the built-in simple footer. */
    public void setLoadMoreView(LoadMoreView loadingView) {
        mLoadMoreView = loadingView != null ? loadingView : new SimpleLoadMoreView();
        if (getLoadMoreViewCount() != 0) notifyItemChanged(footerPosition());
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        int footerBefore = getLoadMoreViewCount();
        mLoadMoreStatus = status;
        mLoadMoreEndGone = endGone;
        mLoadMoreGeneration++;
        notifyFooter(footerBefore);
    }

    private int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) return 0;
        if (mLoadMoreStatus == LoadMoreView.STATUS_END && mLoadMoreEndGone) return 0;
        return 1;
    }

    private int footerPosition() {
        return getHeaderLayoutCount() + mData.size();
    }

    /** After a load-more state change: inserts, removes or rebinds the footer. */
    private void notifyFooter(int footerBefore) {
        int footerAfter = getLoadMoreViewCount();
        if (footerBefore == 1 && footerAfter == 0) notifyItemRemoved(footerPosition());
        else if (footerBefore == 0 && footerAfter == 1) notifyItemInserted(footerPosition());
        else if (footerAfter == 1) notifyItemChanged(footerPosition());
    }

    /** After a data change: inserts or removes the footer when the data became (non-)empty. */
    private void notifyFooterCount(int footerBefore) {
        int footerAfter = getLoadMoreViewCount();
        if (footerBefore == 1 && footerAfter == 0) notifyItemRemoved(footerPosition());
        else if (footerBefore == 0 && footerAfter == 1) notifyItemInserted(footerPosition());
    }

    /** Marks a request as in flight and calls the listener (posted when inside a layout pass). */
    private void requestLoadMore() {
        if (mRequestLoadMoreListener == null || getLoadMoreViewCount() == 0
                || mLoadMoreStatus != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreStatus = LoadMoreView.STATUS_LOADING;
        final int generation = mLoadMoreGeneration;
        RecyclerView rv = mRecyclerView != null ? mRecyclerView : mLoadMoreRecyclerView;
        if (rv != null && rv.isComputingLayout()) {
            rv.post(new Runnable() {
                @Override
                public void run() {
                    if (generation == mLoadMoreGeneration && mLoadMoreStatus == LoadMoreView.STATUS_LOADING
                            && mRequestLoadMoreListener != null) {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        } else {
            mRequestLoadMoreListener.onLoadMoreRequested();
        }
    }

    // ------------------------------------------------------------------ RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderLayoutCount();
        if (position < header) return HEADER_VIEW;
        int dataPosition = position - header;
        if (dataPosition < mData.size()) return getDefItemViewType(dataPosition);
        return LOADING_VIEW;
    }

    /** View type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        K holder;
        if (viewType == HEADER_VIEW) {
            holder = createBaseViewHolder(newContainer(parent));
        } else if (viewType == LOADING_VIEW) {
            FrameLayout container = newContainer(parent);
            container.setOnClickListener(mFooterClick);
            holder = createBaseViewHolder(container);
        } else {
            holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.adapter = this;
        return holder;
    }

    /** Creates the holder of a data row of this view type. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    /** Every holder made here is a plain BaseViewHolder (the only K this app uses). */
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.adapter = this;
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW) {
            bindHeader(holder);
        } else if (viewType == LOADING_VIEW) {
            bindFooter(holder);
        } else {
            attachItemClick(holder);
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        attachItemClick(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (recyclerView.getAdapter() == BaseQuickAdapter.this && isFixedView(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    return previous.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) mRecyclerView = null;
    }

    private static boolean isFixedView(int viewType) {
        return viewType == HEADER_VIEW || viewType == LOADING_VIEW;
    }

    private static FrameLayout newContainer(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return container;
    }

    /** The header row's holder hosts the one header layout (moved in if another holder had it). */
    private void bindHeader(BaseViewHolder holder) {
        ViewGroup container = (ViewGroup) holder.itemView;
        if (mHeaderLayout == null || mHeaderLayout.getParent() == container) return;
        ViewParent old = mHeaderLayout.getParent();
        if (old instanceof ViewGroup) ((ViewGroup) old).removeView(mHeaderLayout);
        container.addView(mHeaderLayout);
    }

    /** Builds the footer from the current LoadMoreView if needed, shows the state, and asks for more. */
    private void bindFooter(BaseViewHolder holder) {
        ViewGroup container = (ViewGroup) holder.itemView;
        if (container.getTag() != mLoadMoreView) {
            container.removeAllViews();
            View content = mLoadMoreView.createView(container);
            container.addView(content);
            int failId = mLoadMoreView.failViewId();
            View fail = failId != 0 ? content.findViewById(failId) : null;
            if (fail != null) fail.setOnClickListener(mFooterClick);
            container.setTag(mLoadMoreView);
        }
        mLoadMoreView.showStatus(container, mLoadMoreStatus);
        if (mLoadMoreStatus == LoadMoreView.STATUS_DEFAULT) requestLoadMore();
    }

    // ------------------------------------------------------------------ listener interfaces

    public interface OnItemClickListener {
        /** position is the data position of the clicked row. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** view is the clicked child; position is the data position of its row. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        /** view is the long-clicked child; position is the data position of its row. */
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
