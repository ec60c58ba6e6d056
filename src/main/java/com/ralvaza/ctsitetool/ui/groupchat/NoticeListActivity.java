/*
 * Shows the user's group-join notices in a pull-to-refresh, paged list and lets the user agree to
 * or reject the pending ones. initView builds the adapter over mDatas and starts the first load.
 * Pull-to-refresh and the adapter's load-more callback both go through loadData, which picks the
 * page from how many items mDatas already holds. A first page replaces the list through
 * showContent and later pages are appended through showMoreContent. Tapping agree or reject on a
 * pending row calls handleNotice, which closes this screen on success and, for agree, opens the
 * group chat first.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.MySimpleLoadMoreView;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.NoticeBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息列表
 */
public class NoticeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.recyclerView)
    RecyclerView recycler;

    private BaseQuickAdapter<NoticeBean, BaseViewHolder> mAdapter;
    /**
     * Backing list of mAdapter: it is passed to the adapter's constructor and to setNewData, so
     * click positions index it directly and its size sets the next page number.
     */
    private List<NoticeBean> mDatas;

    @Override
    public void initView() {
        showLoading();
        mDatas = new ArrayList<>();
        mSwipeRefresh.setColorSchemeColors(ColorUtils.getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        // Each row shows the message and creation time, with a dot that is visible only while the
        // notice is pending (status 0).
        mAdapter = new BaseQuickAdapter<NoticeBean, BaseViewHolder>(R.layout.item_chat_notice_list, mDatas) {
            @Override
            protected void convert(BaseViewHolder holder, NoticeBean item) {
                holder.setText(R.id.title_tv, item.getMessage());
                holder.setText(R.id.date_tv, item.getCreateTime());
                holder.setGone(R.id.right_point_view, item.getStatus() == 0);//未处理
                holder.setGone(R.id.reject_tv, true);
                // A pending notice shows both buttons and wires their clicks to onItemChildClick.
                // Any other status hides agree and turns reject into a disabled label holding the
                // status name.
                if (item.getStatus() == 0) {
                    holder.setGone(R.id.agree_tv, true);
                    holder.setEnabled(R.id.reject_tv, true);
                    holder.setText(R.id.reject_tv, "拒绝");
                    // Click listeners are added only on pending rows, so handled notices never
                    // reach handleNotice.
                    holder.addOnClickListener(R.id.reject_tv, R.id.agree_tv);
                } else {
                    holder.setGone(R.id.agree_tv, false);
                    holder.setEnabled(R.id.reject_tv, false);
                    holder.setText(R.id.reject_tv, item.getStatusName());
                }
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);
        // The load-more listener calls onLoadMoreRequested when the list is scrolled to its
        // footer.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemChildClickListener(this);
        /**
         * 自定义上拉加载更多
         */
        mAdapter.setLoadMoreView(new MySimpleLoadMoreView());
        // The first load is not an append, so its result replaces the list and a failure shows the
        // full-screen error state.
        loadData(false);
    }


    /**
     * 加载数据（分页处理）
     *
     * @param isMore 是否追加数据
     */
    private void loadData(boolean isMore) {
        loadDataWithSize(isMore, 10);
    }

    /**
     * 加载数据
     */
    private void loadDataWithSize(boolean isMore, int pageSize) {
        // The page is 1-based and is counted in blocks of 10 whatever pageSize is. For example,
        // with 20 items loaded, a load-more asks for page 20 / 10 + 1 = 3, and a refresh always
        // asks for page 1.
        int page = isMore ? mDatas.size() / 10 : 0;
        page++;
        Api.getService(HostType.CHATROOM_JAVA)
                .getNoticeList(SpUtils.getUserId(), page, pageSize)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<NoticeBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<NoticeBean> data) {
                        // A null body shows the server-error state for both first load and load-more.
                        if (data == null) {
                            showError(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        // isMore chooses between replacing the list and appending to it.
                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }

                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // A failed first load replaces the screen with the error state for the
                        // code. A failed load-more only marks the footer as failed and keeps the
                        // loaded rows.
                        if (!isMore) {
                            showError(code);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    /**
     * The list is cleared before the empty check, so an empty refresh also drops the old rows and
     * shows the no-content message instead.
     */
    private void showContent(BaseData<NoticeBean> data) {
        mDatas.clear();
        mSwipeRefresh.setRefreshing(false);
        if (ObjectUtils.isEmpty(data.getItems())) {
            showNoDataMsg("暂无内容");
            return;
        }

        // Load-more is switched off while the list is replaced and switched back on afterwards.
        mAdapter.setEnableLoadMore(false);
        mDatas.addAll(data.getItems());
        mAdapter.setNewData(mDatas);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        // If the server's total is already covered, the footer is set to its end state. For
        // example, a total of 8 with 8 rows loaded stops any further page requests.
        if (data.getTotal_record() <= mDatas.size()) {
            mAdapter.loadMoreEnd();
        }
        showContentView();

    }

    private void showMoreContent(BaseData<NoticeBean> data) {
        // The end check runs against the rows held before this page is added. A null response, or
        // a total not above the current count, ends paging without appending anything.
        if (ObjectUtils.isEmpty(data) || data.getTotal_record() <= mDatas.size()) {
            mAdapter.loadMoreEnd();
            return;
        }
        mAdapter.addData(data.getItems());
        mAdapter.loadMoreComplete();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_project_list;
    }


    /**
     * 同意/拒绝入群通知
     *
     * @param handle_type 1 同意，2 拒绝
     * @param noticeId    通知id
     */
    private void handleNotice(final int handle_type, int noticeId, final int groupId, final String title) {
        // handle_type 1 agrees and 2 rejects. groupId and title are only used to open the chat
        // after an agree.
        Api.getService(HostType.CHATROOM_JAVA).handleNotice(UserHelper.getUserId(), handle_type, noticeId)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        // Only an agree opens GroupChatActivity, with the group id and title as
                        // extras. Both outcomes then close this screen and post the
                        // "app_chat_fragment_refresh" bus event.
                        if (handle_type == 1)
                            startActivity(new Intent(NoticeListActivity.this.mActivity,
                                    GroupChatActivity.class).putExtra("is_from_peasonal_chat", true).
                                    putExtra("group_id", groupId).putExtra("title", title));
                        onBackPressedSupport();
                        BusUtils.post("app_chat_fragment_refresh");
                    }
                });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Repeated taps on the same view are dropped, so a notice is not submitted twice.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.agree_tv) {
            // The notice id, group id and group name come from the row at the tapped position in
            // mDatas.
            handleNotice(1, mDatas.get(position).getId(), mDatas.get(position).getGroupId(), mDatas.get(position).getGroupName());
        } else if (id == R.id.reject_tv) {
            handleNotice(2, mDatas.get(position).getId(), mDatas.get(position).getGroupId(), mDatas.get(position).getGroupName());
        }

    }
}
