/*
 * Searches one group's chat records by keyword and lists the matches with the keyword highlighted.
 * Each text edit or search action cancels pending requests through mRxManager.clean and loads page
 * one. Reaching the list end requests the next page of ten, and a pull-to-refresh reloads page
 * one. Clearing the text or tapping the clean icon empties the list, and tapping a result opens
 * GroupChatActivity for that record. mDatas is the list the adapter displays, and its size decides
 * which page load-more asks for.
 */
package com.ralvaza.ctsitetool.ui.project.record;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.ChatRecordBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordActivity extends SuperActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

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
     * The same list instance is handed to the adapter, so clearing it and calling
     * notifyDataSetChanged empties the screen.
     */
    private List<ChatRecordBean> mDatas;
    private BaseQuickAdapter<ChatRecordBean, BaseViewHolder> mAdapter;
    private int mGroupId;
    /**
     * Serves as both the query sent to the server and the text addHighLight marks; null or empty
     * turns highlighting off.
     */
    private String mKeyword;
    /**
     * Only passed through unchanged to GroupChatActivity on item click.
     */
    private boolean isFromPeasonal;

    @Override
    public int getLayoutId() {
        return R.layout.act_chat_record_search;
    }

    @Override
    public void initView() {
        isFromPeasonal = getIntent().getBooleanExtra("is_from_peasonal_chat", false);
        // Defaults to 0 when the intent carries no group id.
        mGroupId = getIntent().getIntExtra("group_id", 0);


        mDatas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<ChatRecordBean, BaseViewHolder>(R.layout.item_chat_text, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, ChatRecordBean item) {
                String message = "";

                if (TextUtils.isEmpty(item.getMessage())) {
                    message = "";
                } else {
                    message = item.getMessage();
                }
                // Records with a negative user id have their message parsed as HTML; all others
                // are shown as literal text.
                if (item.getUser_id() < 0) {
                    // From API 24 the two-argument fromHtml with compact mode is used; older
                    // releases only have the one-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        helper.setText(R.id.content_tv, Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        helper.setText(R.id.content_tv, Html.fromHtml(message));
                    }
                } else {
                    helper.setText(R.id.content_tv, message);
                }

                helper.setText(R.id.name_tv, item.getUser_name());
                helper.setText(R.id.date_tv, item.getCreate_time());
                UserCircleView headUserIcon = helper.getView(R.id.userhead_uv);
                GlideHelper.getInstance().displayHeadView(item.getHead_img(), headUserIcon);

                // The text is read back as a plain string, so for HTML rows the rendered text is
                // kept but its styling is replaced by the highlight span alone.
                TextView tv = helper.getView(R.id.content_tv);
                tv.setText(addHighLight(tv.getText().toString()));
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);
        // Registers this activity as the load-more listener, so scrolling to the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recycler);


        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefresh.setOnRefreshListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new first-page search. clean() runs before loadData, so the
                // new subscription is registered after the old ones are cleared.
                if (s != null && s.length() > 0) {
                    mKeyword = s.toString();
                    mRxManager.clean();
                    loadData(false);
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    mKeyword = "";
                    cleanIv.setVisibility(View.GONE);
                    // Cancelling first means a response still in flight cannot refill the list
                    // that is cleared next.
                    mRxManager.clean();
                    mDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null && et.getText().length() > 0) {
                        mKeyword = et.getText().toString();
                        mRxManager.clean();
                        KeyboardUtils.hideSoftInput(ChatRecordActivity.this);
                        loadData(false);
                    } else {
                        // An empty field sends no request, but the action is still consumed by
                        // returning true.
                        mKeyword = "";
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mDatas directly, since that list is the adapter's data.
                startActivity(new Intent(ChatRecordActivity.this, GroupChatActivity.class)
                        .putExtra("is_from_peasonal_chat", isFromPeasonal)
                        .putExtra("is_from_record", true)
                        .putExtra("group_id", mDatas.get(position).getGroup_id())
                        .putExtra("recordId", mDatas.get(position).getRecord_id())
                        .putExtra("title", mDatas.get(position).getProject_name()));
            }
        });

    }

    private void loadData(boolean isMore) {
        // When not logged in, no request is sent and the refresh spinner is stopped.
        if (!UserHelper.isLogin()) {
            mSwipeRefresh.setRefreshing(false);
            return;
        }
        // Pages are 1-based: a fresh search sends 0+1 = 1, and with 20 items loaded, load-more
        // computes 20/10 = 2 and requests page 3.
        int pageIndex = isMore ? mDatas.size() / 10 : 0;
        Api.getService(HostType.CHATROOM_JAVA).searchChatRecord(mGroupId, mKeyword, SpUtils.getUserId(), ++pageIndex, 10)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<ChatRecordBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<ChatRecordBean> data) {
                        mSwipeRefresh.setRefreshing(false);
                        if (data == null) {
                            mLoading.changeState(LoadingTip.NO_DATA);
                        } else {
                            if (isMore) {
                                showMoreContent(data);
                            } else {
                                showContent(data);
                            }
                        }
                    }

                    @Override
                    protected void _onError(int errorCode, String msg) {
                        super._onError(errorCode, msg);
                        mSwipeRefresh.setRefreshing(false);
                        // A first-page failure shows the error code in the loading tip; a
                        // later-page failure only marks the load-more footer as failed and keeps
                        // the rows already loaded.
                        if (!isMore) {
                            mLoading.changeState(errorCode);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Replaces the list with page one. Once the rows reach total_record (for example 8 of 8),
     * load-more is ended and turned off so no further page is requested.
     */
    public void showContent(BaseData<ChatRecordBean> basedata) {
        if (ObjectUtils.isEmpty(basedata.getItems())) {
            mLoading.changeState(LoadingTip.NO_DATA);
        } else {
            mDatas.clear();
            mDatas.addAll(basedata.getItems());
            mAdapter.setNewData(mDatas);
            if (mDatas.size() >= basedata.getTotal_record()) {
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }
            mLoading.changeState(LoadingTip.NORMAL);
        }
    }

    public void showMoreContent(BaseData<ChatRecordBean> basedata) {
        // An empty page means there is nothing left, so the footer shows its end state.
        if (ObjectUtils.isEmpty(basedata.getItems())) {
            mAdapter.loadMoreEnd();
        } else {
            mSwipeRefresh.setEnabled(false);
            mAdapter.addData(basedata.getItems());
            mAdapter.loadMoreComplete();
            mSwipeRefresh.setEnabled(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Marks only the first occurrence. An exact match is tried first, then a case-insensitive one:
     * keyword "abc" in "xABCy" fails exactly, is found at index 1 after lowercasing, and spans 1
     * to 4.
     */
    private CharSequence addHighLight(String content) {
        SpannableString spannableString = new SpannableString(content);
        if (mKeyword != null && mKeyword.length() > 0 && ObjectUtils.isNotEmpty(content)) {
            int index = content.indexOf(mKeyword);
            if (index == -1) {
                index = content.toLowerCase().indexOf(mKeyword.toLowerCase());
            }
            if (index > -1) {
                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.center_bg)), index, index + mKeyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @OnClick({R.id.clean_iv, R.id.cancel_tv})
    public void click(View view) {
        if (view.getId() == R.id.clean_iv) {
            // Setting empty text also fires the watcher's empty branch, which resets mKeyword and
            // hides this icon.
            et.setText("");
            mRxManager.clean();
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
        } else if (view.getId() == R.id.cancel_tv) {
            // Cancel leaves the screen through the same path as the back key.
            onBackPressedSupport();
        }
    }

}
