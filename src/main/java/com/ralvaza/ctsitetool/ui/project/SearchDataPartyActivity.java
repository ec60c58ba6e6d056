/*
 * Shows a paged, pull-to-refresh list of files shared in a project chat room. The list is fetched
 * 20 rows at a time and filtered by group, demand, party role and time range. initView reads the
 * intent extras, sets the title, wires the adapter, radio group and search button, then asks for
 * page one. loadData is the single fetch path: a fresh page goes to showContent and an extra page
 * goes to showMoreContent. mDatas is the same list the adapter holds, so its size decides the next
 * page number. Changing the time range or the role filter restarts from page one.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.MySimpleLoadMoreView;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration;
import com.ralvaza.ctsitetool.View.popup.AttachListSelectPopupView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.PopListBean;
import com.ralvaza.ctsitetool.bean.ProjectDataBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own refresh and load-more callbacks: refresh reloads page one and load-more appends
 * the next page.
 */
public class SearchDataPartyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    private List<ProjectDataBean> mDatas;
    private BaseQuickAdapter<ProjectDataBean, BaseViewHolder> mAdapter;
    private int mGroupId;
    private boolean isFromPeasonal;
    /**
     * Role filter sent to the server, where 0 means all. It also picks the title in initView and
     * can be replaced by a popup choice.
     */
    private int mUserRole;
    /**
     * mDemandId and mGroupId default to 0 when the intent lacks them. They are passed unchanged to
     * every request and to the search screen.
     */
    private int mDemandId;
    private String mTitle;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.loading_tip)
    LoadingTip subLoadingTip;
    @BindView(R.id.rg0)
    RadioGroup mRg0;
    /**
     * Time-range code sent as the last request argument: rb1 to rb4 give 0 to 3. It starts at 0
     * before any button changes.
     */
    private int mTimeOption = 0;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Role choices for the popup. List order differs from id order, so position 3 carries id 4 and
     * position 4 carries id 3.
     */
    private List<PopListBean> filters;

    @Override
    public int getLayoutRes() {
        return R.layout.act_pro_data_party_search;
    }

    @Override
    public void initView() {
        // Shows the loading state until the first request answers.
        subLoadingTip.setLoading();
        // Turns the left title view into a 22dp square search icon.
        ViewGroup.LayoutParams layoutParams = tvLeft.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(22);
        layoutParams.height = SizeUtils.dp2px(22);
        tvLeft.setLayoutParams(layoutParams);
        tvLeft.setBackgroundResource(R.mipmap.project_search);

        mDatas = new ArrayList<>();
        if (getIntent() != null) {
            mDemandId = getIntent().getIntExtra("demand_id", 0);
            mGroupId = getIntent().getIntExtra("group_id", 0);
            mUserRole = getIntent().getIntExtra("type", 0);
            mTitle = getIntent().getStringExtra("title");
            isFromPeasonal = getIntent().getBooleanExtra("is_from_peasonal_chat", false);
        }
        filters = new ArrayList<>();
        filters.add(new PopListBean(0, "全部"));
        filters.add(new PopListBean(1, "甲方资料"));
        filters.add(new PopListBean(2, "乙方资料"));
        filters.add(new PopListBean(4, "审批资料"));
        filters.add(new PopListBean(3, "其他资料"));
        filters.add(new PopListBean(7, "私聊资料"));
        // The first entry, all, starts selected whatever the type extra holds.
        filters.get(0).setSelect(true);
        // The title follows the role id; any other id, including 0, gives the generic search
        // title.
        switch (mUserRole) {
            case 1:
                setTitleSelf("甲方资料");
                break;
            case 2:
                setTitleSelf("乙方资料");
                break;
            case 3:
                setTitleSelf("其他资料");
                break;
            case 4:
                setTitleSelf("审批资料");
                break;
            case 7:
                setTitleSelf("私聊资料");
                break;
            default:
                setTitleSelf("搜索资料");
        }
        // A non-empty title extra overrides the role-based title.
        if (ObjectUtils.isNotEmpty(mTitle)) {
            setTitleSelf(mTitle);
        }

        mAdapter = new BaseQuickAdapter<ProjectDataBean, BaseViewHolder>(R.layout.item_data_search, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectDataBean item) {
                // A blank file name shows a generic label; the user name and creation time share
                // one line.
                helper.setText(R.id.name_tv, TextUtils.isEmpty(item.getFileName()) ? "文件" : item.getFileName());
                helper.setText(R.id.uid, item.getUserName() + " " + item.getCreateTime());
                ImageView imageView = helper.getView(R.id.data_iv);
                String fileUrl = item.getFileUrl();
                SearchDataPartyActivity activity = SearchDataPartyActivity.this;
                // The extension is the text after the last dot, lowercased, so "plan.v2.PDF" gives
                // "pdf". A URL with no dot, or one ending in a dot, gets the unknown-file icon.
                // Image extensions load the file itself with a chat-picture placeholder, other
                // known types show a fixed icon, and the rest show the unknown icon.
                if (!ObjectUtils.isEmpty(fileUrl) && fileUrl.contains(".")) {
                    String suffix = fileUrl.substring(fileUrl.lastIndexOf(".") + 1).toLowerCase();
                    if (ObjectUtils.isEmpty(suffix)) {
                        GlideHelper.getInstance().display(activity, R.mipmap.ic_file_weizhi, imageView);
                    } else {
                        if (suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("png") || suffix.equals("heic")
                                || suffix.equals("gif") || suffix.equals("bmp")) {
                            GlideHelper.getInstance().display(activity, item.getFileUrl(), R.mipmap.ic_pic_chat, imageView);
                        } else if (suffix.equals("xls") || suffix.equals("xlsx")) {
                            GlideHelper.getInstance().display(activity, R.mipmap.ic_file_excel, imageView);
                        } else if (suffix.equals("ppt") || suffix.equals("pptx")) {
                            GlideHelper.getInstance().display(activity, R.mipmap.ic_file_ppt, imageView);
                        } else if (suffix.equals("pdf") || suffix.equals("pdfx")) {
                            GlideHelper.getInstance().display(activity, R.mipmap.ic_file_pdf, imageView);
                        } else if (suffix.equals("doc") || suffix.equals("docx")) {
                            GlideHelper.getInstance().display(activity, R.mipmap.ic_file_word, imageView);
                        } else if (suffix.equals("txt")) {
                            GlideHelper.getInstance().display(activity, R.mipmap.ic_file_txt, imageView);
                        } else {
                            GlideHelper.getInstance().display(activity, R.mipmap.ic_file_weizhi, imageView);
                        }
                    }
                } else {
                    GlideHelper.getInstance().display(activity, R.mipmap.ic_file_weizhi, imageView);
                }
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new SpacesItemDecoration(16, 16, 12));
        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from mDatas directly. This matches the clicked row because the adapter
                // holds that same list and no header is added.
                OpenFileUtils.openFileCheckPremission(mDatas.get(position).getFileUrl(),
                        mDatas.get(position).getFileName());
            }
        });
        mAdapter.setLoadMoreView(new MySimpleLoadMoreView());
        // Any time-range change shows the loading tip and restarts from page one.
        mRg0.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        mTimeOption = 0;
                        break;
                    case R.id.rb2:
                        mTimeOption = 1;
                        break;
                    case R.id.rb3:
                        mTimeOption = 2;
                        break;
                    case R.id.rb4:
                        mTimeOption = 3;
                        break;
                }
                subLoadingTip.setLoading();
                loadData(false);
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a quick second tap so the search screen opens only once.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) return;
                // The search screen gets the same filters, but not the title or the time range.
                startActivity(new Intent(SearchDataPartyActivity.this, SearchDataActivity.class)
                        .putExtra("demand_id", mDemandId)
                        .putExtra("group_id", mGroupId)
                        .putExtra("type", mUserRole)
                        .putExtra("is_from_peasonal_chat", isFromPeasonal)
                );
            }
        });

        loadData(false);
    }

    /**
     * Page numbers start at 1. A fresh load asks for page 1, and a load-more asks for
     * mDatas.size() / 20 + 1, so 40 loaded rows request page 3. The page size passed below must
     * stay equal to this divisor.
     */
    private void loadData(boolean isLoadMore) {
        int offset = isLoadMore ? mDatas.size() / 20 : 0;
        Api.getService(HostType.CHATROOM_JAVA)
                .getProjectChatRoomFileList(offset + 1, 20, mGroupId, mDemandId
                        , "", mUserRole, UserHelper.getUserId(), mTimeOption)
                .compose(RxHelper.handleIO()).compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ProjectDataBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<ProjectDataBean> data) {
                        // Both success and failure stop the pull-to-refresh spinner.
                        mSwipeRefresh.setRefreshing(false);
                        if (isLoadMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        // A failed extra page keeps the loaded rows and marks the load-more footer
                        // as failed. A failed first page goes to showError with the code.
                        if (isLoadMore) {
                            mAdapter.loadMoreFail();
                        } else {
                            showError(code);
                        }
                    }
                });
    }

    /**
     * An empty first page switches the tip to no data and leaves the list untouched; any other
     * result replaces the list.
     */
    public void showContent(BaseData<ProjectDataBean> data) {
        List<ProjectDataBean> datas = data.getItems();
        if (ObjectUtils.isEmpty(datas)) {
            subLoadingTip.changeState(LoadingTip.NO_DATA);
        } else {
            subLoadingTip.changeState(LoadingTip.NORMAL);
            // Load-more is switched off while the list is swapped and switched on again
            // afterwards, so the swap itself cannot start a page request.
            mAdapter.setEnableLoadMore(false);
            mDatas.clear();
            mDatas.addAll(datas);
            // mDatas itself is handed to the adapter, so later addData calls also grow mDatas.
            // loadData relies on this for its page count.
            mAdapter.setNewData(mDatas);
            mAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * Paging stops when the page is empty or the rows already held reach the server total. The
     * total is compared with the count before this page is added, so a total of 45 with 40 held
     * still adds the page.
     */
    public void showMoreContent(BaseData<ProjectDataBean> data) {
        List<ProjectDataBean> datas = data.getItems();
        if (ObjectUtils.isEmpty(datas) || mDatas.size() >= data.getTotal_record()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.addData(datas);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Reloads page one. Unlike the filter changes, it leaves the loading tip as it is.
     */
    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    /**
     * Opens a dropdown of role filters anchored to tv. Choosing an entry writes its label into tv
     * and moves the selection mark to it.
     */
    private void showPopue(TextView tv) {
        AttachListSelectPopupView popupView = new AttachListSelectPopupView<PopListBean>(this);
        popupView.setStringData(filters)
                .setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tv.setText(text);
                        for (PopListBean popListBean : filters) {
                            popListBean.setSelect(false);
                        }
                        filters.get(position).setSelect(true);
                        // The position maps to the entry's id, so position 3 sets role 4, and
                        // position 0 is forced to 0. Picking the current role skips the reload,
                        // but the label and mark still change.
                        int role = position == 0 ? 0 : filters.get(position).get_id();
                        if (role == mUserRole) return;
                        mUserRole = role;
                        loadData(false);
                    }
                });
        // Light popup with no shadow, at most 200dp tall, that scrolls in from the top.
        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(false)
                .atView(tv)
                .maxHeight(SizeUtils.dp2px(200))
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(popupView)
                .show();
    }

}
