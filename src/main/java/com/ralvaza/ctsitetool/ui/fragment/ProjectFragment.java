package com.ralvaza.ctsitetool.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.MySimpleLoadMoreView;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.ProjectBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.SearchProjectActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;
import com.ralvaza.ctsitetool.umeng.mfr.MfrMessageActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.RefreshHelper;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged project list with pull-to-refresh and load-more. mDatas is the adapter's own backing list,
 * so changes to it show up in the rows.
 */
public class ProjectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;
    private List<ProjectBean> mDatas;
    private BaseQuickAdapter<ProjectBean, BaseViewHolder> mAdapter;

    private RefreshHelper mRefreshHelper;
    private Utils.OnAppStatusChangedListener mAppStatusListener;

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_project;
    }

    @Override
    public void init(View v) {
        mLoadedTip.setLoading();
        mRefreshHelper = new RefreshHelper(mLoadedTip, mSwipeRefresh, new RefreshHelper.RefreshHelperCallBack() {
            @Override
            public void refresh() {
                onRefresh();
            }
        });

        mDatas = new ArrayList<>();
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<ProjectBean, BaseViewHolder>(R.layout.item_main_project, mDatas) {
            @Override
            protected void convert(BaseViewHolder holder, ProjectBean bean) {
                holder.setText(R.id.title_tv, bean.getProjectName());
                holder.setText(R.id.project_principal, "项目负责人：" + bean.getUserName());
                holder.setText(R.id.project_order_count, "订单数量：" + bean.getSubTask());
                setDealCount(bean.getNot_read_count(), (TextView) holder.getView(R.id.is_infobool_v));
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stops here when force2Login() returns true, so no project screen opens.
                if (force2Login()) return;

                // A group_id of 0 opens the single project by its project id. Any other value
                // opens the demand console for that group.
                if (mDatas.get(position).getGroup_id() == 0)
                    startActivity(new Intent(mActivity, ProjectActivity.class).putExtra("gdb_project_id", mDatas.get(position).getProjectId()));
                else {
                    startActivity(new Intent(mActivity, ProjectDemandConsoleActivity.class).putExtra("group_id", mDatas.get(position).getGroup_id()).putExtra("title", mDatas.get(position).getProjectName()));
                }
                mClickPosition = position;
            }
        });
        mAdapter.setLoadMoreView(new MySimpleLoadMoreView());
        loadData(false);

        // Reloads the first page each time the app comes back to the foreground, until the view
        // is destroyed.
        AppUtils.registerAppStatusChangedListener(mAppStatusListener = new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                loadData(false);
            }

            @Override
            public void onBackground(Activity activity) {
            }
        });
        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                loadData(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.unregisterAppStatusChangedListener(mAppStatusListener);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * A count above 99 shows "99+". Zero or a negative count hides the badge.
     */
    public void setDealCount(int count, TextView countTv) {
        if (count > 0) {
            countTv.setVisibility(View.VISIBLE);
            if (count > 99) {
                countTv.setText("99+");
            } else {
                countTv.setText(count + "");
            }
        } else {
            countTv.setVisibility(View.GONE);
        }
    }


    private void loadData(final boolean isMore) {
        int pageSize = 10;
        loadDataWithSize(isMore, pageSize);
    }

    private void loadDataWithSize(final boolean isMore, final int pageSize) {
        int pageNO = 1;
        if (isMore) {
            // The page number comes from the loaded item count in steps of 10, not from pageSize.
            // For example, 20 loaded items gives page 3.
            int loadedPages = mDatas.size() / 10;
            pageNO = loadedPages + 1;
        }

        // A fresh load always asks for page 1. The "" and -1 arguments are passed unchanged on
        // every call.
        Api.getService(HostType.CHATROOM_JAVA).getProjectList(SpUtils.getUserId(), pageNO, pageSize, "", -1).compose(RxHelper.handleIO()).compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ProjectBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<ProjectBean> data) {
                        // A null result shows the server-error tip and leaves the list untouched.
                        if (null == data) {
                            mRefreshHelper.showErrorTip(LoadingTip.SERVICE_ERROR);
                            return;
                        }
                        if (isMore) showMoreContent(data);
                        else showContent(data);
                    }

                    @Override
                    protected void _onError(int errorCode, String message) {
                        super._onError(errorCode, message);
                        // A first-page failure shows the full error tip. A load-more failure only
                        // marks the footer as failed, so the rows already shown stay.
                        if (!isMore) mRefreshHelper.showErrorTip(errorCode, message);
                        else mAdapter.loadMoreFail();
                    }
                });
    }

    private void showContent(BaseData<ProjectBean> data) {
        mDatas.clear();
        mSwipeRefresh.setRefreshing(false);
        // When the list is empty, the empty-state tip is shown and the method returns before
        // load-more is set up.
        if (ObjectUtils.isEmpty(data.getItems())) {
            mAdapter.notifyDataSetChanged();
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无内容");
            return;
        }
        // Load-more stays off while the data is replaced and is turned back on afterwards.
        mAdapter.setEnableLoadMore(false);
        mDatas.addAll(data.getItems());
        mAdapter.setNewData(mDatas);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.setEnableLoadMore(true);
        // Passing true to loadMoreEnd hides the end footer once every record has been loaded. For
        // example, a total of 8 with 8 loaded.
        if (data.getTotal_record() <= mDatas.size()) mAdapter.loadMoreEnd( true);
        // The whole result is posted to other subscribers on "refresh_main_tab" after every
        // non-empty first-page load.
        BusUtils.post("refresh_main_tab", data);
        mLoadedTip.changeState(LoadingTip.NORMAL);
    }

    private void showMoreContent(BaseData<ProjectBean> data) {
        // This check runs before adding rows. For example, a total of 25 with 20 loaded still adds
        // the page, while 20 of 20 ends load-more.
        if (ObjectUtils.isEmpty(data) || data.getTotal_record() <= mDatas.size()) {
            mAdapter.loadMoreEnd();
            return;
        }
        mAdapter.addData(data.getItems());
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @OnClick(R.id.search_iv)
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
        int id = v.getId();
        if (id == R.id.search_iv) {
            startActivity(new Intent(mContext, SearchProjectActivity.class));
        }
    }

    private int mClickPosition;

    @BusUtils.Bus(tag = "refresh_project_order_fragment")
    public void busRefreshShown() {
        // Reloads page 1 with a page size equal to the current item count, so the refresh covers
        // every row already shown.
        loadDataWithSize(false, mDatas.size());
    }

    public void busRefreshFirstPage() {
        loadData(false);
    }

    @BusUtils.Bus(tag = "refresh_project_order_fragment_red_icon")
    public void busRefreshRedIcon(final MfrMessageActivity.MyUmbean myUmbean) {
        post(new Runnable() {
            @Override
            public void run() {
                if (UserHelper.isLogin() && ObjectUtils.isNotEmpty(mDatas) && null != myUmbean) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getProjectId() == myUmbean.getProjectId()) {
                            // Only the difference is applied to the push badge. For example, an
                            // old count of 3 and a new badge of 5 adds 2.
                            int delta = myUmbean.getGroupBadge() - mDatas.get(i).getNot_read_count();
                            mDatas.get(i).setNot_read_count(myUmbean.getGroupBadge());
                            mAdapter.notifyItemChanged(i);
                            PushAgent.getInstance(_mActivity).changeBadgeNum(delta);
                            // Only the first project with a matching id is updated.
                            break;
                        }
                    }
                }

            }
        });
    }
}
