/*
 * Shows a paged list of projects filtered by a search keyword, and opens the detail screen for a
 * tapped project. Typing in the search box, pressing the keyboard's search action, or pulling to
 * refresh stores the text in mKeyword and requests page one. Scrolling to the end requests the
 * next page. Every request goes through loadData, whose subscriber hands the result to
 * showContent, which replaces the list, or to showMoreContent, which appends to it. mDatas is the
 * adapter's backing list, so the code clears it and notifies the adapter directly when the box is
 * emptied.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.MySimpleLoadMoreView;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.ProjectBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 搜索项目列表
 */

public class SearchProjectActivity extends SuperActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.loading)
    LoadingTip mLoading;
    @BindView(R.id.clean_iv)
    ImageView cleanIv;


    /**
     * The adapter is built on this list, so clearing it and then calling notifyDataSetChanged
     * empties the screen.
     */
    private List<ProjectBean> mDatas;
    private BaseQuickAdapter<ProjectBean, BaseViewHolder> mAdapter;

    /**
     * Index of the row whose project page was last opened.
     */
    private int mClickPosition;
    /**
     * Search text sent with every page request; it is reset to an empty string when the box is
     * cleared.
     */
    private String mKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.act_project_search;
    }

    @Override
    public void initView() {

        mDatas  = new ArrayList<>();
        // Each row shows the project name, the person in charge, the order count and an unread
        // badge; the two prefixes are Chinese labels for "project lead" and "order count".
        mAdapter = new BaseQuickAdapter<ProjectBean, BaseViewHolder>(R.layout.item_main_project, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectBean item) {
                helper.setText(R.id.title_tv, item.getProjectName());
                helper.setText(R.id.project_principal, "项目负责人："+item.getUserName());
                helper.setText(R.id.project_order_count, "订单数量："+item.getSubTask());

                setDealCount(item.getNot_read_count(),helper.getView(R.id.is_infobool_v));
            }
        };

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new SpacesItemDecoration2());
        // The adapter calls onLoadMoreRequested when the list is scrolled to its footer.
        mAdapter.setOnLoadMoreListener(this,recycler);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped project's id travels to the detail screen under the "gdb_project_id"
                // extra.
                startActivity(new Intent(mActivity, ProjectActivity.class).putExtra("gdb_project_id",mDatas.get(position).getProjectId()));
                mClickPosition =position;
            }
        });
        mAdapter.setLoadMoreView(new MySimpleLoadMoreView());


        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each change that leaves text in the box starts a new first-page search. Work
                // held by mRxManager, which every request's subscriber receives, is cleaned first.
                if (editable!=null && editable.length()>0){
                    mKeyword = editable.toString()  ;
                    mRxManager.clean();
                    loadData(false,false);
                    cleanIv.setVisibility(View.VISIBLE);

                }else {
                    // With no text left, the list is emptied locally and no request is made.
                    mKeyword="";
                    cleanIv.setVisibility(View.GONE);
                    mRxManager.clean();
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is consumed and returns true; any other action
                // returns false so default handling goes on. An empty box here resets mKeyword but
                // leaves the current list on screen.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (et.getText()!=null && et.getText().length()>0){
                            mKeyword = et.getText().toString();
                            mRxManager.clean();
                            KeyboardUtils.hideSoftInput(SearchProjectActivity.this);
                            loadData(false,false);

                        }else {
                            mKeyword="";
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Unread badge: a count of 150 shows "99+", 7 shows "7", and 0 or a negative count hides the
     * badge.
     */
    public void setDealCount(int count, TextView dealTv){
        if (count > 0){
            dealTv.setVisibility(View.VISIBLE);
            if (count > 99){
                dealTv.setText("99+");
            }else{
                dealTv.setText(String.valueOf(count));
            }
        }else{
            dealTv.setVisibility(View.GONE);
        }
    }

    /**
     * Overload without a loading-status flag, used by pull-to-refresh.
     */
    private void loadData( boolean isMore) {

        loadData(isMore, false);
    }
    /**
     * With no logged-in user the method returns before any request, so nothing else, including the
     * refresh spinner, is touched.
     */
    private void loadData(final boolean isMore, boolean isLoadStatus) {
        if (!UserHelper.isLogin()) {
            return;
        }
        // Page size is fixed at 10, and a load-more derives the next page from the rows already
        // shown: 20 rows gives 20/10+1 = 3. A partial page such as 25 rows also gives page 3.
        int currentPage =  1;

        if (isMore) {
            int size = mDatas.size();
            currentPage = size / 10 + 1;
        }

        // Sends the user id, page, size 10, mKeyword and -1, then passes the response through
        // RxHelper's IO and data transformers before the subscriber sees it.
        Api.getService(HostType.CHATROOM_JAVA)
                .getProjectList(SpUtils.getUserId(),currentPage,10,mKeyword,-1)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ProjectBean>>(mRxManager, isLoadStatus) {
                    @Override
                    protected void _onNext(BaseData<ProjectBean> data) {
                        mSwipeRefresh.setRefreshing(false);
                        // A null payload shows the no-results state, whether the request was a
                        // first page or a load-more.
                        if ( data == null) {
                            mLoading.showEmptyState(StringUtils.getString(R.string.no_project_search));
                            return;
                        }

                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }

                    }


                    @Override
                    protected void _onError(int code, String error) {
                        super._onError(code, error);
                        mSwipeRefresh.setRefreshing(false);
                        // A failed first page puts the loading view into the state for that error
                        // code; a failed load-more only marks the adapter's footer as failed.
                        if (!isMore) {
                            mLoading.changeState(code);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }



    /**
     * Replaces the list with a fresh first page. An empty result clears the list and shows the
     * no-results state instead.
     */
    public void showContent(BaseData<ProjectBean> data) {

        // An empty first page clears the old rows before showing the no-results state.
        if (ObjectUtils.isEmpty(data.getItems())) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mLoading.showEmptyState(StringUtils.getString(R.string.no_project_search));
            return;
        }else {
            mDatas.clear();
            mDatas.addAll(data.getItems());
            mAdapter.setNewData(mDatas);

            // When the first page already holds every record, for example 7 rows of 7 total, the
            // footer is ended and load-more is switched off.
            if (mDatas.size() >= data.getTotal_record()){
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
            mLoading.changeState(LoadingTip.NORMAL);
        }
    }

    public void showMoreContent(BaseData<ProjectBean> data) {

        // An empty page means there is nothing more to load, so the footer switches to its end
        // state.
        if (ObjectUtils.isEmpty(data.getItems())) {
            mAdapter.loadMoreEnd();
            return;
        }
        // Pull-to-refresh is turned off while rows are appended and turned back on afterwards.
        mSwipeRefresh.setEnabled(false);

        mAdapter.addData(data.getItems());
        mAdapter.loadMoreComplete();

        mSwipeRefresh.setEnabled(true);
    }



    @Override
    public void onLoadMoreRequested() {
        loadData(true,false);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }


    /**
     * Wired through the binding class. Setting the text to "" also runs the text watcher's
     * empty-text branch; cancel_tv leaves the screen.
     */
    @OnClick({R.id.clean_iv, R.id.cancel_tv})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.clean_iv){
            et.setText("");
            mRxManager.clean();
            mDatas.clear();
            mAdapter.notifyDataSetChanged();

        }else if (id == R.id.cancel_tv){
            onBackPressedSupport();
        }
    }


}
