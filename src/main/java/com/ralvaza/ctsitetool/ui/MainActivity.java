package com.ralvaza.ctsitetool.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BusUtils;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.SuperActivity;
import com.ralvaza.ctsitetool.bean.TabUnreadBean;
import com.ralvaza.ctsitetool.rx.BaseData;
import com.ralvaza.ctsitetool.ui.approval.ApprovalProgressFragment;
import com.ralvaza.ctsitetool.ui.fragment.ProjectFragment;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatFragment;
import com.ralvaza.ctsitetool.ui.mine.MineFragment;
import com.ralvaza.ctsitetool.umeng.mfr.MfrMessageActivity;

/**
 * The home screen, open to users who are not logged in too: the projects, group chats, approvals
 * and mine tabs.
 */
public class MainActivity extends SuperActivity {

    private static final int[] TAB_IDS = {R.id.tab_project, R.id.tab_chat, R.id.tab_approval, R.id.tab_mine};
    /** The unread badges of the first three tabs, numbered 1 to 3 by the events. */
    private static final int[] BADGE_IDS = {R.id.tab_project_badge, R.id.tab_chat_badge, R.id.tab_approval_badge};
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    /**
     * Shows the fragment of the tab, creating it the first time.
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTabFragment(index);
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new ProjectFragment();
            case 1:
                return new GroupChatFragment();
            case 2:
                return new ApprovalProgressFragment();
            default:
                return new MineFragment();
        }
    }

    /**
     * The unread badge of tab 1 to 3; a count above 99 shows "99+", zero hides it.
     */
    private void setBadge(int tab, int count) {
        if (tab < 1 || tab > BADGE_IDS.length) {
            return;
        }
        TextView badge = findViewById(BADGE_IDS[tab - 1]);
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    /** The unread counts that come with the project list. */
    @BusUtils.Bus(tag = "refresh_main_tab", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshTab(BaseData data) {
        setBadge(1, data.getUnread4ProjectGroup());
        setBadge(2, data.getUnread4CustomGroup());
        setBadge(3, data.getUnread4AuditProgress());
    }

    @BusUtils.Bus(tag = "refresh_main_tab_by_index", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshTabByIndex(TabUnreadBean bean) {
        setBadge(bean.getTabIndex(), bean.getUnreadCount());
    }

    /** The badges a push message carries. */
    @BusUtils.Bus(tag = "refresh_main_tab_push", threadMode = BusUtils.ThreadMode.MAIN)
    public void busRefreshTabPush(MfrMessageActivity.MyUmbean bean) {
        setBadge(1, bean.getTab1Badge());
        setBadge(2, bean.getTab2Badge());
        setBadge(3, bean.getTab3Badge());
    }
}
