/*
 * Lets the user pick group members to remove or users to invite, depending on the "is_delete"
 * extra, and sends the choice to the chat-room service. Rows start from the list passed under
 * "data". Typing a keyword replaces the shown rows with server search results, and clearing the
 * box empties them. The adapter, click handlers and submit button all share mSearchDatas, so
 * selection flags live on those row objects and are lost when search results replace them. On
 * success the screen closes and posts "refresh_member_fragment" on the bus.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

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

public class ChatDelOrAddMemberAcitivity extends BaseActivity {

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
    private BaseQuickAdapter<RoomInviteBean, BaseViewHolder> mAdapter;
    /**
     * Rows passed in at start. They are kept apart from mSearchDatas so that the empty search
     * action can show them again.
     */
    private List<RoomInviteBean> mDatas;
    /**
     * Stays 0 when the intent carries no "group_id".
     */
    private int mGroupId;
    /**
     * Always trimmed; an empty value makes loadData return without a request.
     */
    private String mKeyword;
    /**
     * This is the same list instance handed to the adapter at construction. It is only changed in
     * place with clear and addAll, never reassigned, or the adapter would keep rendering the old
     * list.
     */
    private List<RoomInviteBean> mSearchDatas;
    /**
     * Defaults to true, meaning delete mode, when the extra is absent.
     */
    private boolean isDelMember;

    @Override
    public int getLayoutRes() {
        return R.layout.act_menber_del;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // Null when the extra is missing, which the check below turns into an empty list.
            mDatas = (ArrayList<RoomInviteBean>) getIntent().getSerializableExtra("data");
            isDelMember = getIntent().getBooleanExtra("is_delete", true);
            mGroupId = getIntent().getIntExtra("group_id", 0);
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        setTitleSelf(isDelMember ? "删除成员" : "添加成员");
        commitTv.setText(isDelMember ? "确认删除" : "确认添加");
        mSearchDatas = new ArrayList<>();
        // The lists are separate, but both hold the same bean objects. A selection made here is
        // visible through mDatas too, which is why the search action clears the select flags
        // before restoring mDatas.
        mSearchDatas.addAll(mDatas);
        mAdapter = new BaseQuickAdapter<RoomInviteBean, BaseViewHolder>(R.layout.item_member_del, mSearchDatas) {
            @Override
            protected void convert(BaseViewHolder helper, RoomInviteBean item) {
                UserCircleView userCircleView = helper.getView(R.id.userIcon_uv);
                GlideHelper.getInstance().displayHeadView(ChatDelOrAddMemberAcitivity.this, item.getHeadImg(), userCircleView);
                // The displayed name falls back from user name to nick name to "UID" plus the id.
                // For example, a user with neither name and id 42 shows "UID42".
                if (ObjectUtils.isNotEmpty(item.getUserName())) {
                    helper.setText(R.id.name_tv, item.getUserName());
                } else {
                    if (ObjectUtils.isNotEmpty(item.getNick_name())) {
                        helper.setText(R.id.name_tv, item.getNick_name());
                    } else {
                        helper.setText(R.id.name_tv, "UID" + item.getUserId());
                    }
                }
                helper.setText(R.id.uid, "(UID" + item.getUserId() + ")");
                // The company line has two branches, each with its own text color.
                if (ObjectUtils.isNotEmpty(item.getCompany_name())) {
                    helper.setText(R.id.company_tv, item.getCompany_name());
                    helper.setTextColor(R.id.company_tv, ColorUtils.getColor(R.color.second_content_color));
                } else {
                    helper.setText(R.id.company_tv, "暂无工作室或企业认证");
                    helper.setTextColor(R.id.company_tv, ColorUtils.getColor(R.color.third_content_color));
                }
                ImageView selectCb = helper.getView(R.id.select_cb);
                selectCb.setSelected(item.isSelect());
                // Delete mode hides the sb_cl block. The current user's own row gets no checkbox,
                // and the item click handler also refuses to select it.
                if (isDelMember) {
                    helper.setGone(R.id.sb_cl, false);
                    // 除自己外都可删除
                    if (item.getUserId() != UserHelper.getUserId()) {
                        selectCb.setVisibility(View.VISIBLE);
                    } else {
                        selectCb.setVisibility(View.GONE);
                    }
                } else {
                    // Add mode shows the history checkbox block. A user with invited_count above 0
                    // shows wait_tv and disabled boxes. Only rows with no pending invite register
                    // the his_ll child click.
                    helper.setGone(R.id.sb_cl, true);
                    ImageView hisCb = helper.getView(R.id.his_cb);
                    hisCb.setSelected(item.isEnableHis());
                    if (item.getInvited_count() > 0) {
                        helper.setGone(R.id.wait_tv, true);
                        selectCb.setEnabled(false);
                        hisCb.setEnabled(false);
                    } else {
                        helper.addOnClickListener(R.id.his_ll);
                        helper.setGone(R.id.wait_tv, false);
                        selectCb.setEnabled(true);
                        hisCb.setEnabled(true);
                    }
                }

            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new SpacesItemDecoration2());
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Locked rows and the user's own row ignore taps, which mirrors the rules convert
                // applies when drawing.
                if (mSearchDatas.get(position).getInvited_count() > 0) {
                    return;
                }
                // 自己不可选
                if (mSearchDatas.get(position).getUserId() == UserHelper.getUserId()) {
                    return;
                }
                mSearchDatas.get(position).setSelect(!mSearchDatas.get(position).isSelect());
                mAdapter.notifyItemChanged(position);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only his_ll sends child clicks, in add mode; a recycled holder may still send
                // them for a locked row, which cannot be toggled.
                if (mSearchDatas.get(position).getInvited_count() > 0) {
                    return;
                }
                mSearchDatas.get(position).setEnableHis(!mSearchDatas.get(position).isEnableHis());
                mAdapter.notifyItemChanged(position);
            }
        });
        // Joins the selected rows into comma lists. In delete mode it uses bind ids. In add mode
        // it uses user ids plus a matching 1/0 history flag list. For example, users 12 and 34
        // with history only for 34 give "12,34" and "0,1".
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                StringBuilder hisflag = new StringBuilder();
                if (isDelMember) {
                    for (RoomInviteBean r : mSearchDatas) {
                        if (r.isSelect()) {
                            sb.append(r.getBind_id());
                            sb.append(",");
                        }
                    }
                } else {
                    for (RoomInviteBean r : mSearchDatas) {
                        if (r.isSelect()) {
                            sb.append(r.getUserId());
                            sb.append(",");
                            if (r.isEnableHis()) {
                                hisflag.append("1");
                            } else {
                                hisflag.append("0");
                            }
                            hisflag.append(",");

                        }
                    }
                }

                // With nothing selected, a toast asks for a choice and no request is sent.
                if (sb.length() <= 0) {
                    MyToastUtils.showShort(isDelMember ? "请选择要删除的成员" : "请选择要添加的成员");
                    return;
                }
                // Drops the trailing comma. In add mode hisflag gains one entry per selected user,
                // so it is non-empty here too and its last comma can be removed the same way.
                sb.deleteCharAt(sb.length() - 1);
                if (isDelMember) {
                    delete(sb.toString());
                } else {
                    hisflag.deleteCharAt(hisflag.length() - 1);
                    invite(sb.toString(), hisflag.toString());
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
            public void afterTextChanged(Editable editable) {
                // Each edit cancels requests still in flight, so a late reply to an older keyword
                // cannot replace newer results. Text that is only spaces trims to an empty
                // keyword, so loadData sends nothing and the list stays as it is.
                if (editable != null && editable.length() > 0) {
                    mKeyword = editable.toString().trim();
                    mRxManager.clean();
                    loadData();
                    cleanIv.setVisibility(View.VISIBLE);
                } else {
                    // An emptied box cancels pending searches and clears the list. This differs
                    // from the search key with an empty box, which restores the starting rows.
                    mKeyword = "";
                    cleanIv.setVisibility(View.GONE);
                    mRxManager.clean();
                    mSearchDatas.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search action; returning false for any other action
                // leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et.getText() != null && et.getText().length() > 0) {
                        mKeyword = et.getText().toString().trim();
                        mRxManager.clean();
                        KeyboardUtils.hideSoftInput(ChatDelOrAddMemberAcitivity.this);
                        loadData();
                    } else {
                        mKeyword = "";
                        KeyboardUtils.hideSoftInput(ChatDelOrAddMemberAcitivity.this);
                        mSearchDatas.clear();
                        // Clears selections on the shared beans before the starting rows are shown
                        // again.
                        for (RoomInviteBean r : mDatas) {
                            r.setSelect(false);
                        }
                        mSearchDatas.addAll(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }

                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Delete mode searches the group's current members, and add mode searches users who can be
     * invited. Either reply replaces mSearchDatas completely; a null or empty reply leaves an
     * empty list. Subscribers are registered with mRxManager, so its clean() call drops replies
     * that are no longer wanted.
     */
    private void loadData() {
        if (ObjectUtils.isEmpty(mKeyword)) return;

        if (isDelMember) {
            Api.getService(HostType.CHATROOM_JAVA)
                    .getGroupMembers(mGroupId, UserHelper.getUserId(), mKeyword)
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<List<RoomInviteBean>>(mRxManager) {
                        @Override
                        protected void _onNext(List<RoomInviteBean> roomInviteBeans) {
                            mSearchDatas.clear();
                            if (ObjectUtils.isNotEmpty(roomInviteBeans)) {
                                mSearchDatas.addAll(roomInviteBeans);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

        } else {


            Api.getService(HostType.CHATROOM_JAVA)
                    .getChatInvistList(mKeyword, mGroupId, UserHelper.getUserId())
                    .compose(RxHelper.handleIO())
                    .compose(RxHelper.handleRespose())
                    .subscribe(new RxSubscriber<List<RoomInviteBean>>(mRxManager) {
                        @Override
                        protected void _onNext(List<RoomInviteBean> roomInviteBeans) {
                            mSearchDatas.clear();
                            if (ObjectUtils.isNotEmpty(roomInviteBeans)) {
                                mSearchDatas.addAll(roomInviteBeans);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });
        }


    }

    /**
     * Takes the comma-joined user ids and history flags built by the submit handler and sends them
     * with a fixed type value of 6.
     */
    private void invite(String ids, String hisFlag) {
        Api.getService(HostType.CHATROOM_JAVA)
                .inviteMember(mGroupId, ids, UserHelper.getUserId(), 6, hisFlag)
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        MyToastUtils.showShort("操作成功");
                        // Closes this screen, then posts the bus event so the member list can
                        // reload.
                        onBackPressedSupport();
                        BusUtils.post("refresh_member_fragment");
                    }
                });
    }


    /**
     * Takes comma-joined bind ids rather than user ids and sends them with a fixed value of 1.
     */
    private void delete(String ids) {
        Api.getService(HostType.CHATROOM_JAVA)
                .deleteMember(ids, 1, mGroupId, UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleBaseResponse())
                .subscribe(new RxSubscriber<BaseResponse>(mRxManager, true) {
                    @Override
                    protected void _onNext(BaseResponse baseResponse) {
                        MyToastUtils.showShort("操作成功");
                        onBackPressedSupport();
                        BusUtils.post("refresh_member_fragment");
                    }
                });
    }

    @OnClick({R.id.clean_iv})
    public void click(View v) {
        if (DoubleClickUtils.getInstance().isDoubleClick(v)) {
            return;
        }
        if (v.getId() == R.id.clean_iv) {
            // Setting empty text also runs the watcher's empty branch, which hides this icon. The
            // lines that follow cancel and clear in the same way.
            et.setText("");
            mRxManager.clean();
            mSearchDatas.clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
