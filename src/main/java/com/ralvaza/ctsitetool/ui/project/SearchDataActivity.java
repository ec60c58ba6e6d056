/*
 * Runs a paged file search for a project chat room. Text typed in the search box, or sent with the
 * keyboard's search action, goes out with the group id, demand id and role filter read from the
 * launching intent, and each row shows the file name, uploader, date and a type icon. mDatas is
 * the one list the adapter renders and from which the next page number is worked out, so a first
 * load replaces it and later pages append to it. mKeyword drives the row highlight, mUserRole is
 * sent with every request and can be changed from the filter popup, and tapping a row opens that
 * file.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.MySimpleLoadMoreView;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.View.popup.AttachListSelectPopupView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.PopListBean;
import com.ralvaza.ctsitetool.bean.ProjectDataBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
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
 * Serves as both the pull-to-refresh listener and the adapter's load-more listener: a refresh
 * reloads page 1, and a load-more request fetches the page after the rows already held.
 */
public class SearchDataActivity extends SuperActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Built in initView over mDatas, so the adapter and the paging code share one row list.
     */
    private BaseQuickAdapter<ProjectDataBean, BaseViewHolder> mAdapter;
    private List<ProjectDataBean> mDatas;

    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.clean_iv)
    ImageView cleanIv;
    @BindView(R.id.loading_tip)
    LoadingTip subLoadingTip;

    private int mGroupId;
    private int mDemandId;
    /**
     * The last text from the search box, kept untrimmed; addHighLight uses it, while requests use
     * the trimmed box text instead.
     */
    private String mKeyword;

    @Override
    public int getLayoutId() {
        return R.layout.act_pro_data_search;
    }

    private int mUserRole;//0:查看所有资料,1:查看甲方,2:查看乙方,3:查看其他资料,4:查看审批资料,7:查看私聊
    @BindView(R.id.search_tv)
    TextView searchTv;
    /**
     * Choices for the filter popup; each id matches a role code listed above, and the first entry
     * starts selected.
     */
    private List<PopListBean> filters;
    // 是否来自私聊
    private boolean isFromPeasonal;

    @Override
    public void initView() {
        mDatas = new ArrayList<>();
        // Missing extras leave both ids at 0, the role at 0 and the private-chat flag false.
        if (getIntent() != null) {
            mDemandId = getIntent().getIntExtra("demand_id", 0);
            mGroupId = getIntent().getIntExtra("group_id", 0);
            mUserRole = getIntent().getIntExtra("type", 0);
            isFromPeasonal = getIntent().getBooleanExtra("is_from_peasonal_chat", false);
        }
        // The filter button appears only for role 0 outside a private chat; any other screen keeps
        // the role it was opened with.
        if (mUserRole == 0 && !isFromPeasonal) {
            searchTv.setVisibility(View.VISIBLE);
        } else {
            searchTv.setVisibility(View.GONE);
        }
        filters = new ArrayList<>();
        filters.add(new PopListBean(0, "全部"));
        filters.add(new PopListBean(1, "甲方资料"));
        filters.add(new PopListBean(2, "乙方资料"));
        filters.add(new PopListBean(4, "审批资料"));
        filters.add(new PopListBean(3, "其他资料"));
        filters.add(new PopListBean(7, "私聊资料"));

        filters.get(0).setSelect(true);

        // A role outside the listed codes gets the same default title as 0.
        switch (mUserRole) {
            case 0:
            default:
                setTitleSelf("搜索资料");
                break;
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
        }
        mAdapter = new BaseQuickAdapter<ProjectDataBean, BaseViewHolder>(R.layout.item_data_search, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectDataBean item) {
                // An empty name falls back to "文件", and the highlight is then applied to whatever
                // text the view holds.
                helper.setText(R.id.name_tv, TextUtils.isEmpty(item.getFileName()) ? "文件" : item.getFileName());
                TextView nameTv = helper.getView(R.id.name_tv);
                nameTv.setText(addHighLight(nameTv.getText().toString()));
                // A row without a user name shows "UID" plus the id, so id 12 gives "UID12", and
                // that text is highlighted too.
                helper.setText(R.id.uid, ObjectUtils.isEmpty(item.getUserName()) ? "UID" + item.getUserId() : item.getUserName());
                TextView uid = helper.getView(R.id.uid);
                uid.setText(addHighLight(uid.getText().toString()));
                helper.setText(R.id.date_tv, item.getCreateTime());
                ImageView dataIv = helper.getView(R.id.data_iv);
                String fileUrl = item.getFileUrl();
                // A URL with no dot has no suffix to test, so the row gets the unknown-file icon
                // and stops here.
                if (ObjectUtils.isEmpty(fileUrl) || !fileUrl.contains(".")) {
                    GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_weizhi, dataIv);
                    return;
                }
                // Takes the text after the last dot in lower case, so ".../photo.JPG" gives "jpg";
                // a URL ending in a dot gives an empty suffix, which is caught below.
                String suffix = fileUrl.substring(fileUrl.lastIndexOf(".") + 1).toLowerCase();
                if (ObjectUtils.isEmpty(suffix)) {
                    GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_weizhi, dataIv);
                    return;
                }
                // Only image suffixes load the URL itself as a picture, with a placeholder icon.
                // Each other listed type gets a fixed icon. A suffix that matches no case, such as
                // one that still holds a slash because the last dot sits earlier in the path, gets
                // the unknown icon.
                switch (suffix) {
                    case "jpg":
                    case "jpeg":
                    case "png":
                    case "heic":
                    case "gif":
                    case "bmp":
                        GlideHelper.getInstance().display(SearchDataActivity.this, item.getFileUrl(), R.mipmap.ic_pic_chat, dataIv);
                        break;
                    case "xls":
                    case "xlsx":
                        GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_excel, dataIv);
                        break;
                    case "ppt":
                    case "pptx":
                        GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_ppt, dataIv);
                        break;
                    case "pdf":
                    case "pdfx":
                        GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_pdf, dataIv);
                        break;
                    case "doc":
                    case "docx":
                        GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_word, dataIv);
                        break;
                    case "txt":
                        GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_txt, dataIv);
                        break;
                    default:
                        GlideHelper.getInstance().display(SearchDataActivity.this, R.mipmap.ic_file_weizhi, dataIv);
                        break;
                }
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        recycler.addItemDecoration(new SpacesItemDecoration2());

        mSwipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);

        // Registers this activity to fetch further pages when the list scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, because that list is the adapter's data.
                OpenFileUtils.openFileCheckPremission(mDatas.get(position).getFileUrl(), mDatas.get(position).getFileName());
            }
        });
        mAdapter.setLoadMoreView(new MySimpleLoadMoreView());

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text starts a new first-page search, so every keystroke
                // sends a request. mRxManager, which each request's subscriber is handed, is
                // cleaned before the load.
                if (s != null && s.length() > 0) {
                    mKeyword = s.toString();
                    mRxManager.clean();
                    loadData(false);
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    // Emptying the box clears the rows locally and sends no request.
                    mKeyword = "";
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
                // The search action reruns the current text and hides the keyboard, and an empty
                // box only shows a prompt; returning true marks the action handled, and other
                // actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按键action
                    if (et.getText() != null && et.getText().length() > 0) {
                        mKeyword = et.getText().toString();
                        mRxManager.clean();
                        KeyboardUtils.hideSoftInput(SearchDataActivity.this);
                        loadData(false);
                    } else {
                        mKeyword = "";
                        MyToastUtils.showShort("请输入要查询的内容");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void loadData(boolean isMore) {
        // The keyword sent is the trimmed box text, not mKeyword, so a box holding only spaces
        // sends an empty keyword.
        String keyword = "";
        if (et.getText() != null && !ObjectUtils.isEmpty(et.getText().toString().trim())) {
            keyword = et.getText().toString().trim();
        }
        // Pages hold 20 rows and the next page follows from the rows already held: 40 rows gives
        // page 3, and 0 rows gives page 1.
        int page = 1;
        if (isMore) {
            page = mDatas.size() / 20 + 1;
        }

        // Sends the page, the page size of 20, the group, the demand, the keyword, the role filter
        // and the current user's id.
        Api.getService(HostType.CHATROOM_JAVA).getProjectChatRoomFileList(page, 20, mGroupId, mDemandId, keyword, mUserRole, UserHelper.getUserId(), 0)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ProjectDataBean>>(mRxManager) {

                    @Override
                    protected void _onNext(BaseData<ProjectDataBean> data) {
                        // Stops the refresh spinner however the request was started.
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) {
                            showMoreContent(data);
                        } else {
                            showContent(data);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        if (isMore) {
                            // A failed next page marks load-more as failed and keeps the rows
                            // already shown; a failed first load switches the loading tip to the
                            // state for the error code.
                            mAdapter.loadMoreFail();
                        } else {
                            subLoadingTip.changeState(code);
                        }
                    }
                });
    }

    public void showContent(BaseData<ProjectDataBean> data) {
        List<ProjectDataBean> datas = data.getItems();
        // An empty result clears the rows of the previous search and shows the empty tip.
        if (ObjectUtils.isEmpty(datas)) {
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            subLoadingTip.changeState(LoadingTip.NO_DATA);
            return;
        }else {
            // A result with rows hides the empty tip before the rows are shown.
            subLoadingTip.changeState(LoadingTip.NORMAL);
        }
        mAdapter.setEnableLoadMore(false);
        // Rows are copied into mDatas rather than replacing the list object, so the adapter and
        // loadData keep sharing one list.
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.setNewData(mDatas);
        mAdapter.setEnableLoadMore(true);
    }

    public void showMoreContent(BaseData<ProjectDataBean> data) {
        List<ProjectDataBean> datas = data.getItems();
        // An empty page ends load-more.
        if (ObjectUtils.isEmpty(datas)) {
            mAdapter.loadMoreEnd();
            return;
        }
        // The check counts the rows held before this page is added. With a total_record of 45 and
        // 45 rows already shown, the page is dropped and load-more ends. Otherwise the page goes
        // through the adapter, which also grows mDatas because it is the adapter's list.
        if (mDatas.size() >= data.getTotal_record()) {
            mAdapter.loadMoreEnd();
            return;
        }
        mAdapter.addData(datas);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 with the current box text and role.
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    private void showPopue(TextView tv) {

        AttachListSelectPopupView popupView = new AttachListSelectPopupView(this);
        // All selection flags are reset so that only the chosen entry is marked.
        popupView.setStringData(filters).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tv.setText(text);
                for (PopListBean bean : filters) {
                    bean.setSelect(false);
                }
                filters.get(position).setSelect(true);
                int newUserRole;
                // Position and role differ from position 3 onward, because "审批资料" (id 4) sits
                // before "其他资料" (id 3). So the role is read from the entry's id: position 3 gives
                // role 4. Position 0 maps to 0, which equals that entry's id.
                if (position == 0) {
                    newUserRole = 0;
                } else {
                    newUserRole = filters.get(position).get_id();
                }
                // Picking the role already in use does nothing; a new role reloads page 1 with it.
                if (newUserRole == mUserRole) {
                    return;
                }
                mUserRole = newUserRole;
                loadData(false);
            }
        });
        // Shows the list anchored to the tapped view, with a light theme, no dimmed background and
        // a height of at most 200dp.
        new XPopup.Builder(this)
                .isDarkTheme(false)
                .hasShadowBg(false)
                .atView(tv)
                .maxHeight(SizeUtils.dp2px(200))
                .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                .asCustom(popupView)
                .show();
    }

    @OnClick({R.id.cancel_tv, R.id.clean_iv, R.id.search_tv})
    public void click(View view) {
        // A repeated tap on the same view counted as a double click is ignored.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cancel_tv:
                onBackPressedSupport();
                break;
            case R.id.clean_iv:
                // Setting empty text runs afterTextChanged, which clears mKeyword and the rows;
                // the load that follows then fetches page 1 with an empty keyword.
                et.setText("");
                mRxManager.clean();
                loadData(false);
                break;
            case R.id.search_tv:
                showPopue(searchTv);
                break;
        }
    }

    /**
     * Colors only the first match of mKeyword, trying an exact match first and then a
     * case-insensitive one. For "Report.PDF" and the keyword "pdf", the exact search fails, the
     * lower-cased search finds index 7, and characters 7 to 10 are colored. An empty keyword or
     * text is returned uncolored.
     */
    private CharSequence addHighLight(String text) {
        SpannableString spStr = new SpannableString(text);
        if (mKeyword != null && mKeyword.length() > 0 && ObjectUtils.isNotEmpty(text)) {
            int location = text.indexOf(mKeyword);
            if (location == -1) {
                location = text.toLowerCase().indexOf(mKeyword.toLowerCase());
            }
            if (location > -1) {
                spStr.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.center_bg)), location, location + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spStr;
    }
}
