/*
 * Shows a chat group's members and settings and offers actions on the group. initView reads the
 * group id from the launching intent, sets up a five-column grid adapter over mDatas and calls
 * loadData. loadData fetches the members and fills the grid, the name and introduction rows, and
 * the visibility of the dissolve and view-all controls. Click handlers open member, record, file
 * and edit screens using mGroupId and the last response, while dissolving the group goes through a
 * confirmation dialog and dissolveCustomGroup. A bus event tagged refresh_member_fragment reloads
 * the list without the loading indicator.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.DrawableTextView;
import com.ralvaza.ctsitetool.View.SettView;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.AllMemberActivity;
import com.ralvaza.ctsitetool.ui.project.SearchDataPartyActivity;
import com.ralvaza.ctsitetool.ui.project.record.ChatRecordActivity;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MaterialDialogOnclickCallback;
import com.ralvaza.ctsitetool.utils.MaterialDialogUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述: 群聊信息界面
 */
public class GroupChatMemberActivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.search_record_dt)
    DrawableTextView searchRecordDt;
    @BindView(R.id.name_sv)
    SettView name_sv;
    @BindView(R.id.info_sv)
    SettView info_sv;
    @BindView(R.id.remove_chat_tv)
    TextView remove_chat_tv;
    @BindView(R.id.check_human_tv)
    TextView check_all_human_tv;

    /**
     * Backed directly by mDatas, so the grid is refreshed by changing that list and then calling
     * notifyDataSetChanged.
     */
    private BaseQuickAdapter<RoomInviteBean, BaseViewHolder> mAdapter;
    /**
     * The trimmed list actually shown in the grid; item click positions index into it.
     */
    private ArrayList<RoomInviteBean> mDatas;
    /**
     * The full member list from the last non-empty response, passed as is to the delete-member
     * screen.
     */
    private ArrayList<RoomInviteBean> mOriDatas;
    /**
     * Last response from loadData, read by the name and introduction clicks; it stays null until a
     * response arrives, or if the response itself was null.
     */
    private BaseResponse<List<RoomInviteBean>> mResponse;
    /**
     * Defaults to 0 when the launching intent carries no group_id extra, and that 0 is then sent
     * in every request and screen launch.
     */
    private int mGroupId;

    @Override
    public int getLayoutRes() {
        return R.layout.act_group_chat_menber;
    }


    @Override
    public void initView() {
        mGroupId = getIntent().getIntExtra("group_id", 0);

        mDatas = new ArrayList<>();
        mOriDatas = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<RoomInviteBean, BaseViewHolder>(R.layout.item_member, mDatas) {
            @Override
            protected void convert(BaseViewHolder helper, RoomInviteBean item) {
                GroupChatMemberActivity activity = GroupChatMemberActivity.this;
                UserCircleView userCircleView = helper.getView(R.id.userIcon_uv);
                // Entries with user id -10 or -11 take their image from getLocalImg, and every
                // other entry loads its head image through displayHeadView; the same two ids drive
                // the add and delete branches of the item click handler.
                if (item.getUserId() == -10) {
                    GlideHelper.getInstance().display(activity, item.getLocalImg(), userCircleView);
                } else if (item.getUserId() == -11) {
                    GlideHelper.getInstance().display(activity, item.getLocalImg(), userCircleView);
                } else {
                    GlideHelper.getInstance().displayHeadView(activity, item.getHeadImg(), userCircleView);
                }

                // Without a user name the cell falls back to the id, so user 42 shows as UID42.
                if (ObjectUtils.isNotEmpty(item.getUserName())) {
                    helper.setText(R.id.name_tv, item.getUserName());
                } else {
                    helper.setText(R.id.name_tv, "UID" + item.getUserId());
                }
                ImageView view = helper.getView(R.id.party_iv);
                // Only a group_admin value of 1 shows the owner badge; otherwise the badge is set
                // GONE, because recycled cells may still carry the previous member's badge.
                if (item.getGroup_admin() == 1) {
                    view.setBackgroundResource(R.mipmap.ic_owner_bottom);
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        };
        // Five columns, so the 15-member cap used in loadData fills exactly three rows.
        recycler.setLayoutManager(new GridLayoutManager(this, 5));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mDatas, the list the adapter shows; entries with any other user
                // id do nothing on click.
                if (mDatas.get(position).getUserId() == -10) {// 添加成员
                    startActivity(new Intent(mActivity, ChatDelOrAddMemberAcitivity.class).
                            putExtra("is_delete", false)
                            .putExtra("group_id", mGroupId));
                }
                // Unlike the add branch, this one also passes mOriDatas, the untrimmed list, so
                // the delete screen receives members that the grid left out.
                if (mDatas.get(position).getUserId() == -11) {// 删除成员
                    startActivity(new Intent(mActivity, ChatDelOrAddMemberAcitivity.class)
                            .putExtra("data", mOriDatas)    // 传一份原始数据过去
                            .putExtra("is_delete", true)// 删除群成员
                            .putExtra("group_id", mGroupId));
                }
            }
        });


        // 查找聊天记录
        searchRecordDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GroupChatMemberActivity.this, ChatRecordActivity.class)
                        .putExtra("is_from_peasonal_chat", true)
                        .putExtra("group_id", mGroupId));
            }
        });

        // The first load passes true for isOpenLoading; the reload triggered by the bus event
        // passes false.
        loadData(true);
    }

    /**
     * Requests the group's members for the current user; the two compose steps run before the
     * subscriber, and RxSubscriber is bound to mRxManager and given isOpenLoading.
     */
    private void loadData(boolean isOpenLoading) {
        Api.getService(HostType.CHATROOM_JAVA).getGroupMembers(mGroupId, UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponseGenerics())
                .subscribe(new RxSubscriber<BaseResponse<List<RoomInviteBean>>>(mRxManager, isOpenLoading) {
                    @Override
                    protected void _onNext(BaseResponse<List<RoomInviteBean>> data) {
                        // Stored before the emptiness check, so the edit clicks can use a response
                        // even when its member list is empty.
                        mResponse = data;
                        // On a null response or an empty member list the method returns before
                        // clearing anything, so the grid, the header rows and the control
                        // visibility keep whatever the previous load set.
                        if (ObjectUtils.isEmpty(data) || ObjectUtils.isEmpty(data.getData()))
                            return;
                        List<RoomInviteBean> list = data.getData();

                        // Both lists are cleared first so that a reload replaces the previous
                        // members rather than appending to them.
                        mDatas.clear();
                        mOriDatas.clear();
                        mOriDatas.addAll(list);
                        // With addUserType 1 the dissolve control is shown, the cap is 13 members,
                        // and the createDealBtn entries are appended after them. For example, 20
                        // members with type 1 show the first 13 plus the view-all control, while
                        // with any other type the first 15 are shown.
                        if (data.getAddUserType() == 1) { // 是否显示 添加/删除群人员列表
                            remove_chat_tv.setVisibility(View.VISIBLE);
                            if (list.size() > 13) {
                                mDatas.addAll(list.subList(0, 13));
                                check_all_human_tv.setVisibility(View.VISIBLE);
                            } else {
                                mDatas.addAll(list);
                                check_all_human_tv.setVisibility(View.GONE);
                            }
                            mDatas.addAll(RoomInviteBean.createDealBtn());
                        } else {
                            remove_chat_tv.setVisibility(View.GONE);
                            // Exactly 15 members fit without the view-all control; 16 or more are
                            // cut to the first 15.
                            if (list.size() > 15) {
                                mDatas.addAll(list.subList(0, 15));
                                check_all_human_tv.setVisibility(View.VISIBLE);
                            } else {
                                check_all_human_tv.setVisibility(View.GONE);
                                mDatas.addAll(list);
                            }
                        }

                        // The header rows are refreshed from the same response on every load that
                        // passes the emptiness check.
                        name_sv.setLeftText(data.getGroupName());
                        info_sv.setLeftText(data.getBriefIntroduction());
                        // Caps the introduction at three lines with a trailing ellipsis; the null
                        // check covers a SettView whose left text view is absent.
                        if (info_sv.getLeftText() != null) {
                            info_sv.getLeftText().setMaxLines(3);
                            info_sv.getLeftText().setEllipsize(TextUtils.TruncateAt.END);
                        }
                        // One full notify is used because both the contents and the length of the
                        // list may have changed.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showError(code);
                    }
                });

    }

    @OnClick({R.id.check_human_tv, R.id.name_sv, R.id.info_sv, R.id.remove_chat_tv, R.id.search_file_dt})
    public void click(View view) {
        // Taps that DoubleClickUtils counts as repeats are dropped, on top of the debouncing
        // already done by the bound listeners.
        if (DoubleClickUtils.getInstance().isDoubleClick(view)) return;
        switch (view.getId()) {
            case R.id.search_file_dt:// 搜索聊天文件
                // The file search is keyed only by the group id, with demand_id and type both
                // fixed at 0.
                startActivity(new Intent(mActivity, SearchDataPartyActivity.class)
                        .putExtra("is_from_peasonal_chat", true)
                        .putExtra("demand_id", 0)
                        .putExtra("group_id", mGroupId)
                        .putExtra("type", 0)
                        .putExtra("title", "查找聊天文件"));
                break;
            case R.id.check_human_tv:// 查看所有成员
                startActivity(new Intent(mActivity, AllMemberActivity.class).putExtra("group_id", mGroupId));
                break;
            case R.id.name_sv: // 编辑群名称
                // This reads mResponse, which is set only once loadData has delivered a response;
                // until then the tap does nothing.
                if (mResponse == null) break;
                // The name and introduction clicks open the same edit screen with the current
                // name, the introduction and addUserType as key_role; only is_edit_title differs,
                // and it is true here for the name.
                startActivity(new Intent(GroupChatMemberActivity.this, EditChatTitleActivity.class)
                        .putExtra("group_id", mGroupId)
                        .putExtra("title", mResponse.getGroupName())
                        .putExtra("content", mResponse.getBriefIntroduction())
                        .putExtra("key_role", mResponse.getAddUserType())
                        .putExtra("is_edit_title", true));
                break;
            case R.id.info_sv: // 编辑群简介
                if (mResponse == null) break;
                startActivity(new Intent(GroupChatMemberActivity.this, EditChatTitleActivity.class)
                        .putExtra("group_id", mGroupId)
                        .putExtra("title", mResponse.getGroupName())
                        .putExtra("title", mResponse.getGroupName())
                        .putExtra("content", mResponse.getBriefIntroduction())
                        .putExtra("key_role", mResponse.getAddUserType())
                        .putExtra("is_edit_title", false));
                break;
            case R.id.remove_chat_tv: // 解散群聊
                // Nothing is sent unless the user confirms in the dialog.
                MaterialDialogUtils.showSimpleDialog(this, "是否解散本群聊？", new MaterialDialogOnclickCallback() {
                    @Override
                    public void onConfirm() {
                        dissolveCustomGroup(mGroupId);
                    }
                });
                break;
        }
    }

    /**
     * Only success is handled here; errors go to RxSubscriber's own _onError because it is not
     * overridden.
     */
    private void dissolveCustomGroup(int group_id) {
        Api.getService(HostType.CHATROOM_JAVA).dissolveCustomGroup(UserHelper.getUserId(), group_id)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        MyToastUtils.showShort(StringUtils.getString(R.string.operation_success));
                        // After a success the screen closes first, then app_chat_fragment_refresh
                        // and APP_dissolve_Custom_Group are posted for whichever subscribers
                        // listen to those tags.
                        onBackPressedSupport();
                        BusUtils.post("app_chat_fragment_refresh");
                        BusUtils.post("APP_dissolve_Custom_Group");
                    }
                });
    }

    /**
     * Delivered on the main thread; when another screen posts refresh_member_fragment, the list
     * reloads with isOpenLoading set to false.
     */
    @BusUtils.Bus(tag = "refresh_member_fragment", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshList() {
        loadData(false);
    }
}
