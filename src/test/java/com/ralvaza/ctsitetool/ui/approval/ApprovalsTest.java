/*
 * Exercises the approvals flow end to end against the backend. A member applies for an order's
 * progress, either from the approvals tab or from an order's chat panel. The approver then sees
 * the pending row, approves or rejects in the details screen, and the result shows in the order's
 * schedule or when the details are opened again. Most tests store a user through Backend.loginAs,
 * build MainActivity or ProjectDemandConsoleActivity, and walk the screens by starting each intent
 * the app asks for. The helpers find the approvals fragment, a page's list, a row by its shown
 * text and the newest robot record in a chat.
 */
package com.ralvaza.ctsitetool.ui.approval;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.View.SettView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.project.ScheduleManageFragment;
import com.ralvaza.ctsitetool.ui.project.demand.ProcessDemandManageFragment;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The approvals tab, applying for an order's progress, approving and rejecting (jobs 26-28). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest extends ScreenTest {

    /** The approvals tab of a new main screen, as the user. */
    private static MainActivity approvalsTab(int userId) {
        // The user is stored before the activity is built, so the screen starts as that user.
        Backend.loginAs(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tab_approval));
        return main;
    }

    /**
     * Fails with an assertion when no ApprovalProgressFragment is among the activity's fragments.
     */
    private static Fragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApprovalProgressFragment) return f;
        }
        throw new AssertionError("no approvals tab");
    }

    /** The list of the tab's page (0 全部, 1 待处理, 2 我发起, 3 我处理) once loaded. */
    private static RecyclerView page(MainActivity main, String title) {
        // The page title is clicked first so that the pager moves there. The list fragment is then
        // chosen by matching its filterType argument to the pager's current item: clicking 待处理
        // moves to item 1 and picks the fragment whose filterType is 1.
        Screens.clickText(main, title);
        ViewPager pager = tab(main).getView().findViewById(R.id.view_pager);
        Fragment list = null;
        for (Fragment f : tab(main).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("filterType") == pager.getCurrentItem()) list = f;
        }
        RecyclerView rows = list.getView().findViewById(R.id.recyclerView);
        // Waits until the adapter holds data, so a page the server leaves empty fails after 20 s
        // instead of returning an empty list.
        Screens.waitFor(() -> !data(rows).isEmpty());
        return rows;
    }

    /**
     * The adapter's data counts every record, not only the rows that have been laid out.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Lays the list out for each index and checks that row's texts. A position the layout
        // manager did not place within the 20000 px height yields null and is skipped.
        for (int i = 0; i < data(list).size(); i++) {
            View row = Screens.row(list, i);
            if (row != null && shows(row, text)) return row;
        }
        return null;
    }

    /**
     * Unlike Screens.shows, this matches any TextView with the text, shown or not, so rows on a
     * page that is not on screen still match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the positive button of the latest dialog, which is the confirmation opened by the
     * preceding click. If the latest dialog is not a MaterialDialog, the cast throws.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void applyFromTheTabIsPendingForTheApprover() {
        // User 1002 applies here, and later the approver, as 1001, checks the same record from the
        // other side.
        MainActivity main = approvalsTab(1002);
        Screens.click(tab(main).getView().findViewById(R.id.search_iv));
        AddApprovalActivity add = Screens.start(Screens.nextStarted());
        SettView project = add.findViewById(R.id.select_project_sv);
        Screens.waitFor(project::isShown);
        // Choosing an order before a project must be refused with a toast.
        Screens.click(add.findViewById(R.id.select_order_sv));
        assertTrue(Screens.toastShown("请先选择项目"));

        Screens.click(project);
        Screens.clickText(add, "滨江花园二期主体工程");
        Screens.click(add.findViewById(R.id.select_order_sv));
        Screens.waitFor(() -> findText(add, "水电安装订单"));
        Screens.clickText(add, "水电安装订单");
        // tv_1 and tv_2 are filled from the chosen order as the server returns it, with the
        // progress shown to one decimal.
        assertEquals("李工", ((TextView) add.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("12.0%", ((TextView) add.findViewById(R.id.tv_2)).getText().toString());
        View commit = add.findViewById(R.id.commit_btn);
        // The commit button stays disabled until a progress is typed, and typing 60 enables it.
        assertFalse(commit.isEnabled());
        ((EditText) add.findViewById(R.id.et_1)).setText("60");
        assertTrue(commit.isEnabled());
        Screens.click(commit);
        assertTrue(Screens.toastShown("已提交，等待张工审批"));

        // A new main screen, built after logging in as 1001, shows the approver's view of the same
        // server data.
        main = approvalsTab(1001);
        RecyclerView pending = page(main, "待处理");
        View row = row(pending, "水电安装订单");
        assertEquals("发起人：李工", text(row, R.id.tv2));
        assertEquals("审核中", text(row, R.id.state_tv));
        assertTrue(row.findViewById(R.id.right_point_view).isShown());
        TextView badge = main.findViewById(R.id.tab_approval_badge);
        // The tab badge must equal the number of records on the pending page, counting every
        // record and not only the laid-out rows.
        assertEquals(String.valueOf(data(pending).size()), badge.getText().toString());
    }

    private static boolean findText(AddApprovalActivity add, String text) {
        return shows(add.getWindow().getDecorView(), text);
    }

    @Test
    public void theApproverApprovesAndTheOrdersProgressChanges() {
        Backend.loginAs(1002);
        // The application is made through the API for order 4005 at 65, so the approver has a
        // pending row without going through the apply screen.
        Api.getService(HostType.CHATROOM_JAVA).demandProgressApply(1002, 4005, "65").blockingFirst();
        MainActivity main = approvalsTab(1001);
        Screens.click(row(page(main, "待处理"), "仓库地坪订单"));
        ApprovalDetailsActivity details = Screens.start(Screens.nextStarted());
        TextView state = details.findViewById(R.id.state_tv);
        // The details load asynchronously, and an empty state text means they have not arrived
        // yet.
        Screens.waitFor(() -> state.getText().length() > 0);
        assertEquals("审核状态：审核中", state.getText().toString());
        assertEquals("65.0%", ((TextView) details.findViewById(R.id.demandProgress_tv)).getText().toString());
        assertEquals("李工", ((TextView) details.findViewById(R.id.facilitatorUserName_tv)).getText().toString());
        Screens.click(details.findViewById(R.id.agree_tv));
        confirm();
        assertTrue(Screens.toastShown("操作成功"));

        // After approval, the console for group 3005 opens. Its schedule list must show the
        // approved 65 as the order's progress bar value.
        ProjectDemandConsoleActivity console = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectDemandConsoleActivity.class)
                .putExtra("group_id", 3005).putExtra("demand_id", 4005).putExtra("title", "高新区物流仓库钢结构"));
        ViewPager pager = console.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        // Moves the pager to its first page before the schedule fragment is looked up.
        pager.setCurrentItem(0);
        RecyclerView schedule = null;
        for (Fragment f : console.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleManageFragment) schedule = f.getView().findViewById(R.id.recyclerView);
        }
        RecyclerView rows = schedule;
        // Waits for a non-empty adapter and also for the order's row, since row lays the list out
        // and returns null until that row exists.
        Screens.waitFor(() -> rows.getAdapter().getItemCount() > 0 && row(rows, "仓库地坪订单") != null);
        assertEquals(65, ((ProgressBar) row(rows, "仓库地坪订单").findViewById(R.id.progress_bar)).getProgress());
    }

    @Test
    public void applyInTheOrdersChatShowsItsRecordAndTheApproverRejects() {
        Backend.loginAs(1002);
        ProjectDemandConsoleActivity console = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectDemandConsoleActivity.class)
                .putExtra("group_id", 3007).putExtra("demand_id", 4007).putExtra("title", "人民医院门诊楼加固"));
        // The chat list is captured before applying, so the robot record can be waited for in it
        // afterward.
        RecyclerView chat = chat(console);
        Screens.click(console.findViewById(R.id.panel_spjd));
        AddApprovalActivity add = Screens.start(Screens.nextStarted());
        // The apply screen opened from the console comes with the project already filled from the
        // console's title.
        assertEquals("人民医院门诊楼加固", ((SettView) add.findViewById(R.id.select_project_sv)).getLeftTextContent());
        Screens.click(add.findViewById(R.id.select_order_sv));
        Screens.waitFor(() -> findText(add, "人民医院门诊楼加固施工订单"));
        Screens.clickText(add, "人民医院门诊楼加固施工订单");
        ((EditText) add.findViewById(R.id.et_1)).setText("30");
        Screens.click(add.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("已提交，等待张工审批"));
        Screens.waitFor(() -> robot(chat) != null);
        // The robot record carries the approval's audit id. It is compared with the id extra that
        // the approver's click passes on.
        int auditId = robot(chat).getProgress_audit_id();

        Backend.loginAs(1001);
        console = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectDemandConsoleActivity.class)
                .putExtra("group_id", 3007).putExtra("demand_id", 4007).putExtra("title", "人民医院门诊楼加固"));
        RecyclerView approverChat = chat(console);
        Screens.waitFor(() -> robot(approverChat) != null);
        // The approver clicks the robot record's row, located by its index among the adapter's
        // records. This must open the details with that audit id.
        Screens.click(Screens.row(approverChat, records(approverChat).indexOf(robot(approverChat))));
        Intent opened = Screens.nextStarted();
        assertEquals(auditId, opened.getIntExtra("id", 0));
        ApprovalDetailsActivity details = Screens.start(opened);
        // reject_ll shows while the approval is pending and is hidden after rejection, as the last
        // assertion checks, so waiting on it also waits for the details to load.
        Screens.waitFor(() -> details.findViewById(R.id.reject_ll).isShown());
        Screens.click(details.findViewById(R.id.reject_tv));
        confirm();
        assertTrue(Screens.toastShown("操作成功"));

        // Starting the same intent again builds a fresh details screen, which reloads the state
        // from the server.
        ApprovalDetailsActivity again = Screens.start(opened);
        TextView state = again.findViewById(R.id.state_tv);
        Screens.waitFor(() -> state.getText().length() > 0);
        assertEquals("审核状态：已拒绝", state.getText().toString());
        assertFalse(again.findViewById(R.id.reject_ll).isShown());
    }

    /**
     * Waits for the pager's adapter so that the fragments exist, then for the chat fragment's list
     * to hold at least one record. A chat with no records times out.
     */
    private static RecyclerView chat(ProjectDemandConsoleActivity console) {
        ViewPager pager = console.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        RecyclerView list = null;
        for (Fragment f : console.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProcessDemandManageFragment) list = f.getView().findViewById(R.id.recycler);
        }
        RecyclerView rows = list;
        Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @SuppressWarnings("unchecked")
    private static List<ProjectChatBean> records(RecyclerView list) {
        return ((BaseQuickAdapter<ProjectChatBean, ?>) list.getAdapter()).getData();
    }

    /** The newest robot record of an approval in the chat, or null. */
    private static ProjectChatBean robot(RecyclerView list) {
        // Every record is scanned and the last robot record with a positive audit id is kept. With
        // several approvals, the latest in list order wins.
        ProjectChatBean found = null;
        for (ProjectChatBean record : records(list)) {
            if (record.isRobot() && record.getProgress_audit_id() > 0) found = record;
        }
        return found;
    }

    @Test
    public void loggedOutTheApprovalsPageKeepsItsLoggedOutState() {
        // No user is stored before this screen is built, so the tab loads as it does for a
        // logged-out user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tab_approval));
        Screens.clickText(main, "待处理");
        View pages = tab(main).getView();
        // There is no load condition to wait for here, so the looper just runs for 2 s to let any
        // request finish before the empty text is checked.
        long end = System.currentTimeMillis() + 2_000;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(shows(pages, "暂无数据"));
        assertFalse(shows(pages, "暂无内容"));
    }

    @Test
    public void theTabsFilterAllPendingMineAndToHandle() {
        Backend.loginAs(1001);
        // User 1001 applies for order 4003 at 70, so the filters have a record that 1001 started
        // alongside the ones it handles.
        Api.getService(HostType.CHATROOM_JAVA).demandProgressApply(1001, 4003, "70").blockingFirst();
        MainActivity main = approvalsTab(1001);
        RecyclerView all = page(main, "全部");
        assertTrue(row(all, "体育馆屋面改造订单") != null && row(all, "土建施工订单") != null);
        RecyclerView pending = page(main, "待处理");
        // The pending page lists the order that 1001 must handle but not the one it applied for
        // itself.
        assertTrue(row(pending, "体育馆屋面改造订单") == null && row(pending, "土建施工订单") != null);
        RecyclerView mine = page(main, "我发起");
        View applied = row(mine, "体育馆屋面改造订单");
        // On the 我发起 page, a row names the approver in tv1 and shows no red point.
        assertEquals("审批人：李工", text(applied, R.id.tv1));
        assertFalse(applied.findViewById(R.id.right_point_view).isShown());
        assertTrue(row(mine, "土建施工订单") == null);
        RecyclerView toHandle = page(main, "我处理");
        // The 我处理 page lists only what 1001 handles, not what it started.
        assertTrue(row(toHandle, "体育馆屋面改造订单") == null && row(toHandle, "土建施工订单") != null);
    }
}
