/*
 * Lets the user pick rows from a member list and then either remove them from a group or invite
 * them to it. The "is_delete" intent extra chooses the mode. initView reads the passed list, the
 * mode and "group_id". It binds an adapter to mSearchDatas, the working list that taps toggle and
 * searches refill. Edits in the search box call loadData, which replaces the rows with server
 * results. The commit button joins the selected ids and calls delete or invite, which on success
 * close the screen and post "refresh_member_fragment". All requests subscribe through mRxManager,
 * which each new search clears first.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.View.SpacesItemDecoration2;
import com.ralvaza.ctsitetool.View.UserCircleView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.BaseActivity;
import com.ralvaza.ctsitetool.bean.RoomInviteBean;
import com.ralvaza.ctsitetool.rx.BaseResponse;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.utils.DoubleClickUtils;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DelOrAddMemberAcitivity extends BaseActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.search_cl)
    ConstraintLayout searchCl;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.clean_iv)
    ImageView cleanIv;


    /**
     * Set once in initView and read in every bind, click and request. It also picks which id is
     * sent: the bind id when deleting, the user id when adding.
     */
    private boolean isDelMember;//是否是删除成员


    /**
     * The list passed in through the "data" extra. Only the keyboard search action with empty text
     * puts it back on screen, and that action also clears its selections.
     */
    private List<RoomInviteBean> mDatas;
    private BaseQuickAdapter<RoomInviteBean, BaseViewHolder> mAdapter;
    /**
     * The adapter was built over this same list object, so it is only cleared and refilled, never
     * reassigned; a new list would not reach the adapter.
     */
    private List<RoomInviteBean> mSearchDatas;
    /**
     * Empty means no search; loadData returns at once in that case.
     */
    private String mKeyword;

    /**
     * Defaults to 0 when the extra is missing and is sent with every request.
     */
    private int mGroupId;

    @Override
    public void initView() {
        if (getIntent() != null) {
            // getSerializableExtra returns null when "data" is absent, which the check below
            // replaces with an empty list.
            mDatas = (ArrayList<RoomInviteBean>) getIntent().getSerializableExtra("data");
            // A missing extra opens the screen in delete mode.
            isDelMember = getIntent().getBooleanExtra("is_delete", true);
            mGroupId = getIntent().getIntExtra("group_id", 0);
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        setTitleSelf(isDelMember ? "删除成员" : "添加成员");
        commitTv.setText(isDelMember ? "确认删除" : "确认添加");
        mSearchDatas = new ArrayList<>();
        // Both lists hold the same bean objects, so selection flags toggled on screen also change
        // the items in mDatas.
        mSearchDatas.addAll(mDatas);
        mAdapter = new BaseQuickAdapter<RoomInviteBean, BaseViewHolder>(R.layout.item_member_del, mSearchDatas) {

            @Override
            protected void convert(BaseViewHolder helper, RoomInviteBean item) {
                UserCircleView userView = helper.getView(R.id.userIcon_uv);
                GlideHelper.getInstance().displayHeadView(DelOrAddMemberAcitivity.this, item.getHeadImg(), userView);
                // Name fallback order: user name, then nick name, then the id; with both names
                // empty and id 42 the row reads "UID42".
                if (ObjectUtils.isNotEmpty(item.getUserName())) {
                    helper.setText(R.id.name_tv, item.getUserName());
                } else if (ObjectUtils.isNotEmpty(item.getNick_name())) {
                    helper.setText(R.id.name_tv, item.getNick_name());
                } else {
                    helper.setText(R.id.name_tv, "UID" + item.getUserId());
                }
                helper.setText(R.id.uid, "(UID" + item.getUserId() + ")");
                if (ObjectUtils.isNotEmpty(item.getCompany_name())) {
                    helper.setText(R.id.company_tv, item.getCompany_name());
                    helper.setTextColor(R.id.company_tv, ColorUtils.getColor(R.color.second_content_color));
                } else {
                    helper.setText(R.id.company_tv, "暂无工作室或企业认证");
                    helper.setTextColor(R.id.company_tv, ColorUtils.getColor(R.color.third_content_color));
                }
                ImageView selectCb = helper.getView(R.id.select_cb);
                selectCb.setSelected(item.isSelect());
                // BaseQuickAdapter's setGone(id, true) shows the view. Delete mode hides the sb_cl
                // panel and shows the checkbox only where can_delete is 1. Add mode shows the
                // panel with its history toggle and hides wait_tv.
                if (isDelMember) {
                    helper.setGone(R.id.sb_cl, false);
                    if (item.getCan_delete() == 1) {
                        selectCb.setVisibility(View.VISIBLE);
                    } else {
                        selectCb.setVisibility(View.GONE);
                    }
                } else {
                    helper.setGone(R.id.sb_cl, true);
                    ImageView hisCb = helper.getView(R.id.his_cb);
                    hisCb.setSelected(item.isEnableHis());
                    // Clicks on his_ll go to the child-click listener below, which is registered
                    // only for rows bound in add mode.
                    helper.addOnClickListener(R.id.his_ll);
                    helper.setGone(R.id.wait_tv, false);
                    selectCb.setEnabled(true);
                    hisCb.setEnabled(true);
                }


            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This check does not look at isDelMember, so rows with can_delete 0 ignore taps
                // in add mode as well.
                if (mSearchDatas.get(position).getCan_delete() == 0) {
                    return;
                }
                mSearchDatas.get(position).setSelect(!mSearchDatas.get(position).isSelect());
                // Only the tapped row is rebound, which redraws its selection icon from the bean.
                mAdapter.notifyItemChanged(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //操作历史消息
                mSearchDatas.get(position).setEnableHis(!mSearchDatas.get(position).isEnableHis());
                mAdapter.notifyItemChanged(position);
            }
        });

        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap within the utility's double-click window is ignored, so one press
                // sends only one request.
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                // ids gets one comma-terminated id per selected row: bind ids when deleting, user
                // ids when adding. enableHis gets a matching "1" or "0" history flag in the same
                // order.
                // For example, selecting users 5 and 9 with history only for 9 gives "5,9" and
                // "0,1".
                StringBuilder ids = new StringBuilder();
                StringBuilder enableHis = new StringBuilder();
                if (isDelMember) {
                    for (RoomInviteBean roomInviteBean :
                            mSearchDatas) {
                        if (roomInviteBean.isSelect()) {
                            // Selected rows that cannot be deleted are left out of the request.
                            if (roomInviteBean.getCan_delete() == 1) {
                                ids.append(roomInviteBean.getBind_id() + ",");
                            }
                        }
                    }
                } else {
                    for (RoomInviteBean roomInviteBean :
                            mSearchDatas) {
                        if (roomInviteBean.isSelect()) {
                            ids.append(roomInviteBean.getUserId() + ",");
                            if (roomInviteBean.isEnableHis()) {
                                enableHis.append("1");
                            } else {
                                enableHis.append("0");
                            }
                            enableHis.append(",");
                        }
                    }
                }

                // Nothing usable was selected, so a toast is shown and no request goes out.
                if (ids.length() <= 0) {
                    MyToastUtils.showShort(isDelMember ? "请选择要删除的成员" : "请选择要添加的成员");
                    return;
                }
                // Drops the trailing comma, so "5,9," becomes "5,9".
                ids.deleteCharAt(ids.length() - 1);

                if (isDelMember) {
                    delete(ids.toString());
                } else {
                    // In add mode enableHis is never empty when ids is not, because both append once
                    // per selected row.
                    enableHis.deleteCharAt(enableHis.length() - 1);
                    invite(ids.toString(), enableHis.toString());

                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit cancels pending requests before starting a new search, so an older
                // response cannot overwrite newer results. The keyword is trimmed, so
                // whitespace-only input cancels the requests but leaves the current rows on
                // screen, because loadData returns early.
                if (s != null && s.length() > 0) {
                    mKeyword = s.toString().trim();
                    mRxManager.clean();
                    loadData();
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    mKeyword = "";
                    cleanIv.setVisibility(View.GONE);
                    mRxManager.clean();
                    // Empty text clears the list instead of restoring mDatas; the keyboard search
                    // action below is the path that restores it.
                    mSearchDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索按键action
                    if (et.getText() != null && et.getText().length() > 0) {
                        // This text is not trimmed, so " ab " is sent with its spaces, unlike the
                        // trimmed keyword set while typing.
                        mKeyword = et.getText().toString();
                        mRxManager.clean();
                        KeyboardUtils.hideSoftInput(DelOrAddMemberAcitivity.this);
                        loadData();
                    } else {
                        mKeyword = "";
                        KeyboardUtils.hideSoftInput(DelOrAddMemberAcitivity.this);
                        // Empty search through the keyboard restores the full list passed in and
                        // unselects every row.
                        mSearchDatas.clear();
                        for (RoomInviteBean roomInviteBean : mDatas) {
                            roomInviteBean.setSelect(false);
                        }
                        mSearchDatas.addAll(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Returning true consumes the search action; other actions fall through to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Delete mode searches the group's current members and add mode searches invite candidates.
     * Each passes the keyword, group id and current user id. A result replaces every row; a null
     * or empty one leaves the list empty. The new rows are new bean objects, so earlier selections
     * are not carried over.
     */
    private void loadData() {
        if (ObjectUtils.isEmpty(mKeyword)) {
            return;
        }
        if (isDelMember) {
            Api.getService(HostType.CHATROOM_JAVA).getGroupMembers(mGroupId, UserHelper.getUserId(), mKeyword)
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<List<RoomInviteBean>>(mRxManager) {
                        @Override
                        protected void _onNext(List<RoomInviteBean> data) {
                            mSearchDatas.clear();
                            if (ObjectUtils.isNotEmpty(data)) {
                                mSearchDatas.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        } else {
            Api.getService(HostType.CHATROOM_JAVA).getChatInvistList(mKeyword, mGroupId, UserHelper.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<List<RoomInviteBean>>(mRxManager) {
                        @Override
                        protected void _onNext(List<RoomInviteBean> data) {
                            mSearchDatas.clear();
                            if (ObjectUtils.isNotEmpty(data)) {
                                mSearchDatas.addAll(data);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * userIds and enableHis are parallel comma lists built by the commit button, one entry per
     * selected row in the same order. The constant 6 is passed as given.
     */
    private void invite(String userIds, String enableHis) {
        Api.getService(HostType.CHATROOM_JAVA).inviteMember(mGroupId, userIds, UserHelper.getUserId(), 6, enableHis)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        // On success the screen closes first, then the bus event asks listeners of
                        // "refresh_member_fragment" to reload their member lists.
                        MyToastUtils.showShort("操作成功");
                        onBackPressedSupport();
                        BusUtils.post("refresh_member_fragment");  //刷新成员列表
                    }
                });
    }

    /**
     * bindIds is the comma list of bind ids from rows with can_delete 1. The constant 1 is passed
     * as given. Success is handled the same way as in invite.
     */
    private void delete(String bindIds) {
        Api.getService(HostType.CHATROOM_JAVA).deleteMember(bindIds, 1, mGroupId, UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse data) {
                        MyToastUtils.showShort("操作成功");
                        onBackPressedSupport();
                        BusUtils.post("refresh_member_fragment");  //刷新成员列表
                    }
                });
    }

    @OnClick({R.id.clean_iv})
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.clean_iv:
                // setText("") also runs the text watcher's empty branch, which resets mKeyword and
                // hides this icon.
                et.setText("");
                mRxManager.clean();
                mSearchDatas.clear();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_menber_del;
    }
}
