package com.ralvaza.ctsitetool.ui.groupchat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.LoadDialog.LoadingTip;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.bean.AppChatBean;
import com.ralvaza.ctsitetool.bean.TabUnreadBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.record.ChatRecordActivity;
import com.ralvaza.ctsitetool.umeng.mfr.MfrMessageActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats tab: the user's group chats with their last message and unread count; a tap
 * opens the chat. From here the user also creates a group chat, answers invitations and searches
 * the chat records.
 */
public class GroupChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recycler;
    @BindView(R.id.loadingTip)
    LoadingTip mLoadedTip;
    private final List<AppChatBean> mDatas = new ArrayList<>();
    private BaseQuickAdapter<AppChatBean, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_group_chat;
    }

    @Override
    public void init(View v) {
        mSwipeRefresh.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<AppChatBean, BaseViewHolder>(R.layout.item_group_chat, mDatas) {
            @Override
            protected void convert(BaseViewHolder holder, AppChatBean bean) {
                holder.setText(R.id.title_tv, bean.getGroup_name());
                holder.setText(R.id.content_tv, bean.getMessage());
                holder.setText(R.id.date_tv, bean.getCreate_time());
                TextView badge = holder.getView(R.id.is_infobool_v);
                badge.setVisibility(bean.getNot_read_count() > 0 ? View.VISIBLE : View.GONE);
                badge.setText(bean.getNot_read_count() > 99 ? "99+" : String.valueOf(bean.getNot_read_count()));
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(_mActivity));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppChatBean bean = mDatas.get(position);
                startActivity(new Intent(_mActivity, GroupChatActivity.class)
                        .putExtra("is_from_peasonal_chat", true)
                        .putExtra("group_id", bean.getGroup_id())
                        .putExtra("title", bean.getGroup_name()));
                bean.setNot_read_count(0);
                mAdapter.notifyItemChanged(position);
            }
        });
        v.findViewById(R.id.create_group_tv).setOnClickListener(this::click);
        v.findViewById(R.id.notice_tv).setOnClickListener(this::click);
        mLoadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                onRefresh();
            }
        });
        onRefresh();
    }

    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v) || force2Login()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.search_iv) {
            startActivity(new Intent(_mActivity, ChatRecordActivity.class).putExtra("is_from_peasonal_chat", true));
        } else if (id == R.id.create_group_tv) {
            startActivity(CreateGroupChatActivity.class);
        } else if (id == R.id.notice_tv) {
            startActivity(NoticeListActivity.class);
        }
    }

    @Override
    public void onRefresh() {
        if (!UserHelper.isLogin()) {
            mSwipeRefresh.setRefreshing(false);
            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, "登录后查看群聊");
            return;
        }
        Api.getService(HostType.CHATROOM_JAVA).getChatList(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleData())
                .subscribe(new RxSubscriber<BaseData<AppChatBean>>(mRxManager) {
                    @Override
                    protected void _onNext(BaseData<AppChatBean> data) {
                        mSwipeRefresh.setRefreshing(false);
                        mDatas.clear();
                        if (ObjectUtils.isNotEmpty(data.getItems())) {
                            mDatas.addAll(data.getItems());
                        }
                        mAdapter.notifyDataSetChanged();
                        BusUtils.post("refresh_main_tab_by_index", new TabUnreadBean(data.getUnread4CustomGroup(), 2));
                        if (mDatas.isEmpty()) {
                            mLoadedTip.setLoadingEmpty(R.mipmap.no_date_img, "暂无群聊");
                        } else {
                            mLoadedTip.changeState(LoadingTip.NORMAL);
                        }
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        mSwipeRefresh.setRefreshing(false);
                        mLoadedTip.changeState(code);
                    }
                });
    }

    @BusUtils.Bus(tag = "app_chat_fragment_refresh", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefresh() {
        onRefresh();
    }

    /** A push for a group chat: its row takes the pushed unread count. */
    @BusUtils.Bus(tag = "refresh_chat_group_fragment_red_icon", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshRedIcon(MfrMessageActivity.MyUmbean bean) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getGroup_id() == bean.getGroupId()) {
                mDatas.get(i).setNot_read_count(bean.getGroupBadge());
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
