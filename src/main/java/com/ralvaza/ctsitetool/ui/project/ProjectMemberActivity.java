/*
 * Shows the members of a chat group in a five-column grid, loaded for the group id from the
 * launching intent and the current user. The reply's addUserType decides the cap: either 13
 * members followed by extra action entries, or 15 members. A check-all link appears when members
 * were cut. Entries with user id -10 or -11 open the member screen in add or delete mode, and the
 * search entry opens the group's chat record. A bus event tagged refresh_member_fragment reloads
 * the list without a loading indicator.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.record.ChatRecordActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProjectMemberActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.check_human_tv)
    TextView check_all_human_tv;
    @BindView(R.id.search_record_dt)
    DrawableTextView searchRecordDt;
    private int mDemandId;
    private int mGroupId;
    private boolean isProject;//是否是从项目进来
    /**
     * Backing list of the adapter: the possibly cut member list plus any action entries. Click
     * positions index this list.
     */
    private ArrayList<RoomInviteBean> mDatas;
    /**
     * Every member from the last load, uncut, kept so the delete screen gets the full list.
     */
    private ArrayList<RoomInviteBean> mOriDatas;
    private BaseQuickAdapter<RoomInviteBean, BaseViewHolder> mAdapter;

    @Override
    public void initView() {
        mDemandId = getIntent().getIntExtra("demand_id", 0);
        mGroupId = getIntent().getIntExtra("group_id", 0);
        isProject = getIntent().getBooleanExtra("is_Project", false);

        mDatas = new ArrayList<>();
        mOriDatas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<RoomInviteBean, BaseViewHolder>(R.layout.item_member, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, RoomInviteBean bean) {
                UserCircleView icon = helper.getView(R.id.userIcon_uv);
                // User ids -10 and -11 mark action entries, which show a local image; every other
                // entry shows the member's head image.
                if (bean.getUserId() == -10) {
                    GlideHelper.getInstance().display(ProjectMemberActivity.this, bean.getLocalImg(), icon);
                } else if (bean.getUserId() == -11) {
                    GlideHelper.getInstance().display(ProjectMemberActivity.this, bean.getLocalImg(), icon);
                } else {
                    GlideHelper.getInstance().displayHeadView(ProjectMemberActivity.this, bean.getHeadImg(), icon);
                }
                if (ObjectUtils.isNotEmpty(bean.getUserName())) {
                    helper.setText(R.id.name_tv, bean.getUserName());
                } else {
                    // A member with an empty name shows the id instead; for example, user 42
                    // appears as "UID42".
                    helper.setText(R.id.name_tv, "UID" + bean.getUserId());
                }

                ImageView iv_party = helper.getView(R.id.party_iv);
                // Role 1 and role 3 each get their own badge, and any other role hides it. The
                // GONE branch is needed because the grid reuses item views that may still show an
                // earlier badge.
                if (bean.getRole_name() == 1) {
                    iv_party.setBackgroundResource(R.mipmap.ic_partya_bottom);
                    iv_party.setVisibility(View.VISIBLE);
                } else if (bean.getRole_name() == 3) {
                    iv_party.setBackgroundResource(R.mipmap.ic_partyb_bottom);
                    iv_party.setVisibility(View.VISIBLE);
                } else {
                    iv_party.setVisibility(View.GONE);
                }
            }

        };

        // Five columns, so 15 shown members fill exactly three rows.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both checks read the same entry: id -10 opens the member screen to add members,
                // and -11 opens it to delete them.
                if (mDatas.get(position).getUserId() == -10) {
                    startActivity(new Intent(mActivity, DelOrAddMemberAcitivity.class)
                            .putExtra("is_delete", false)
                            .putExtra("group_id", mGroupId));
                }
                if (mDatas.get(position).getUserId() == -11) {
                    startActivity(new Intent(mActivity, DelOrAddMemberAcitivity.class)
                            .putExtra("data", mOriDatas)
                            .putExtra("is_delete", true)
                            .putExtra("group_id", mGroupId));
                }

            }
        });

        searchRecordDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProjectMemberActivity.this, ChatRecordActivity.class)
                        .putExtra("is_from_peasonal_chat", false)
                        .putExtra("group_id", mGroupId));
            }
        });
        loadData(true);
    }

    /**
     * isShowLoading is passed on to the subscriber; the first load passes true and the bus refresh
     * passes false.
     */
    private void loadData(boolean isShowLoading) {
        Api.getService(HostType.CHATROOM_JAVA).getGroupMembers(mGroupId, UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponseGenerics())
                .subscribe(new RxSubscriber<BaseResponse<List<RoomInviteBean>>>(mRxManager, isShowLoading) {
                    @Override
                    protected void _onNext(BaseResponse<List<RoomInviteBean>> response) {
                        // An empty reply or an empty member list returns early, leaving the grid
                        // and both lists as they were.
                        if (ObjectUtils.isEmpty(response)) {
                            return;
                        }

                        if (ObjectUtils.isEmpty(response.getData())) {
                            return;
                        }
                        if (ObjectUtils.isEmpty(response)) {
                            return;
                        }
                        if (ObjectUtils.isEmpty(response.getData())) {
                            return;
                        }
                        List<RoomInviteBean> datas = response.getData();//获取数据
                        // Both lists are cleared before refilling, so a reload replaces the
                        // members instead of adding to them.
                        mDatas.clear();
                        mOriDatas.clear();//储存原来所有的参与人
                        mOriDatas.addAll(datas);
                        // For example, 20 members with addUserType 1 show the first 13, then the
                        // action entries and the check-all link. With any other type, 10 members
                        // all show, with no link and no action entries.
                        if (response.getAddUserType() == 1) {
                            if (datas.size() > 13) {
                                mDatas.addAll(datas.subList(0, 13));
                                check_all_human_tv.setVisibility(View.VISIBLE);
                            } else {
                                mDatas.addAll(datas);
                                check_all_human_tv.setVisibility(View.GONE);
                            }
                            mDatas.addAll(RoomInviteBean.createDealBtn());
                        } else {
                            if (datas.size() > 15) {
                                mDatas.addAll(datas.subList(0, 15));
                                check_all_human_tv.setVisibility(View.VISIBLE);
                            } else {
                                check_all_human_tv.setVisibility(View.GONE);
                                mDatas.addAll(datas);
                            }
                        }

                        // Rebinds the whole grid, because the list was rebuilt from scratch.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        // On failure the grid is left as it was, and the error code is shown.
                        showError(code);
                    }

                });

    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_project_menber;
    }
    /**
     * Handles the check-all link; the double-click check means a quick double tap opens the screen
     * only once.
     */
    @OnClick({R.id.check_human_tv})
    public void click(final View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.check_human_tv:
                // Opens the full member list for the same group.
                startActivity(new Intent(mActivity, AllMemberActivity.class)
                        .putExtra("group_id", mGroupId));
                break;
        }
    }
    /**
     * Runs on the main thread whenever the refresh_member_fragment tag is posted, and reloads the
     * members without the loading indicator.
     */
    @BusUtils.Bus(tag = "refresh_member_fragment", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshList() {
        loadData(false);
    }
}
