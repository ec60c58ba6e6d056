package com.ralvaza.ctsitetool.ui.groupchat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BusUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.AuthenticationInfoBean;
import com.ralvaza.ctsitetool.rx.RxHelper;
import com.ralvaza.ctsitetool.rx.RxSubscriber;
import com.ralvaza.ctsitetool.ui.project.ProjectMemberActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProcessDemandManageFragment;
import com.ralvaza.ctsitetool.utils.UserHelper;

/**
 * One chat on its own screen: a group chat of the chats tab ("is_from_peasonal_chat"), or a
 * project group opened from a search result ("is_from_record" with "recordId") or a push. The chat
 * itself is ProcessDemandManageFragment; the more button opens the members.
 */
public class GroupChatActivity extends SuperActivity {

    private boolean isPersonalChat;
    private int mGroupId;
    private int mDemandId;
    private ImageView moreIv;

    @Override
    public int getLayoutId() {
        return R.layout.act_group_chat;
    }

    @Override
    public void initView() {
        isPersonalChat = getIntent().getBooleanExtra("is_from_peasonal_chat", false);
        mGroupId = getIntent().getIntExtra("group_id", 0);
        mDemandId = getIntent().getIntExtra("demand_id", 0);
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressedSupport();
            }
        });
        moreIv = findViewById(R.id.more_iv);
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPersonalChat) {
                    startActivity(new Intent(GroupChatActivity.this, GroupChatMemberActivity.class).putExtra("group_id", mGroupId));
                } else {
                    startActivity(new Intent(GroupChatActivity.this, ProjectMemberActivity.class)
                            .putExtra("demand_id", mDemandId)
                            .putExtra("group_id", mGroupId)
                            .putExtra("is_Project", false));
                }
            }
        });
    }

    @Override
    public void initData() {
        Api.getService(HostType.USER).authenticationInfo(UserHelper.getUserId())
                .compose(RxHelper.handleIO())
                .compose(RxHelper.handleRespose())
                .subscribe(new RxSubscriber<AuthenticationInfoBean>(mRxManager) {
                    @Override
                    protected void _onNext(AuthenticationInfoBean info) {
                        showChat(info.isAuth());
                    }

                    @Override
                    protected void _onError(int code, String message) {
                        super._onError(code, message);
                        showChat(false);
                    }
                });
    }

    private void showChat(boolean isAuth) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.chat_container, new ProcessDemandManageFragment.BuildParams()
                        .setPearsonalChat(isPersonalChat)
                        .setFromRecord(getIntent().getBooleanExtra("is_from_record", false))
                        .setGroupId(mGroupId)
                        .setRecordId(getIntent().getIntExtra("recordId", 0))
                        .setDemandId(mDemandId)
                        .isUserAuth(isAuth)
                        .isCanApproval(!isPersonalChat)
                        .setProjectName(getIntent().getStringExtra("title"))
                        .build())
                .commitAllowingStateLoss();
    }

    /** The chat hides the more button while the group is deleted or the user removed from it. */
    @BusUtils.Bus(tag = "gone_group_chat_more_btn", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshMoreBtn(boolean visible) {
        moreIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The group was dissolved from its info screen. */
    @BusUtils.Bus(tag = "APP_dissolve_Custom_Group", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshDissolve() {
        finish();
    }
}
