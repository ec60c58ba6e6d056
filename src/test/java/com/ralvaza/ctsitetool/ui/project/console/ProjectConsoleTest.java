/*
 * Tests a group's project console under Robolectric. open logs in, starts the console for a group
 * id, turns its pager to a page and returns the first attached fragment of the wanted type. The
 * chat test sends through the process page's input and waits for each message in the adapter data.
 * It checks that a member picked from the mention popup becomes the record's recipient, and that
 * clearing the input leaves the next message with none. Another test makes a new group through the
 * API to pull-refresh a schedule with no project. A third follows progress from filing by one
 * user, through approval by another, to the schedule's progress bar. Recursive helpers find views
 * by class or shown text inside dialogs, popups and list rows.
 */
package com.ralvaza.ctsitetool.ui.project.console;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BasePopupView;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.project.ApprovalProgressActivity;
import com.ralvaza.ctsitetool.ui.project.FillProgressActivity;
import com.ralvaza.ctsitetool.ui.project.ProcessManageFragment;
import com.ralvaza.ctsitetool.ui.project.ProjectConsoleActivity;
import com.ralvaza.ctsitetool.ui.project.ProjectMemberActivity;
import com.ralvaza.ctsitetool.ui.project.ScheduleManageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The project console of a group: its chat over the socket, filling and approving progress (job 29). */
@RunWith(RobolectricTestRunner.class)
public class ProjectConsoleTest extends ScreenTest {

    /**
     * Replaced by each call to open. The chat test uses it after open returns, to reach the
     * window's decor view and the header.
     */
    private ProjectConsoleActivity console;

    /** Starts the console of the group as the user and returns its page's fragment once shown. */
    private Fragment open(int userId, int groupId, int page, Class<?> type) {
        Backend.loginAs(userId);
        console = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectConsoleActivity.class)
                .putExtra("id", groupId));
        ViewPager pager = console.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        // The fragments are scanned right after the page change with no wait. The wanted fragment
        // must already be attached by then, or the AssertionError names the missing type.
        pager.setCurrentItem(page);
        for (Fragment f : console.getSupportFragmentManager().getFragments()) {
            // The first fragment of the type in the manager's list is returned.
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static List<ProjectChatBean> records(RecyclerView list) {
        // Unchecked cast: the list's adapter is taken to be a BaseQuickAdapter of chat records,
        // and its live data list is returned.
        return ((BaseQuickAdapter<ProjectChatBean, ?>) list.getAdapter()).getData();
    }

    private static boolean has(RecyclerView list, String message) {
        return record(list, message) != null;
    }

    private static ProjectChatBean record(RecyclerView list, String message) {
        for (ProjectChatBean record : records(list)) {
            // Calling equals on the searched text means a record whose message is null is skipped
            // rather than throwing.
            if (message.equals(record.getMessage())) return record;
        }
        return null;
    }

    @Test
    public void theConsolesChatSendsOverTheSocketAndOpensTheMembers() {
        Fragment process = open(1001, 3001, 1, ProcessManageFragment.class);
        RecyclerView list = process.getView().findViewById(R.id.recycler);
        // the group's history, which earlier tests may have added to
        Screens.waitFor(() -> !records(list).isEmpty());
        // Only the first record's group id is checked, which shows the history belongs to the
        // opened group.
        assertEquals(3001, records(list).get(0).getGroupId());

        // System.nanoTime makes the text unique, so has cannot match a record left by an earlier
        // test or run.
        String text = "控制台通知：明早八点开会 " + System.nanoTime();
        ((EditText) process.getView().findViewById(R.id.edit_text)).setText(text);
        Screens.click(process.getView().findViewById(R.id.send_tv));
        Screens.waitFor(() -> has(list, text));

        // a mention names its member; once it is deleted again, the next text names no one
        EditText input = process.getView().findViewById(R.id.edit_text);
        // Clearing first means the next setText leaves a lone @ in an empty field, which is what
        // opens the member popup waited for below.
        input.setText("");
        input.setText("@");
        ViewGroup decor = (ViewGroup) console.getWindow().getDecorView();
        // The popup is taken to be the newest child of the window's decor view. The wait holds
        // until that child is a BasePopupView.
        Screens.waitFor(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof BasePopupView);
        // The first RecyclerView inside the popup lists the members, and the row showing the
        // wanted name is clicked.
        Screens.click(row(find(decor.getChildAt(decor.getChildCount() - 1), RecyclerView.class), "李工"));
        String mention = "@李工 明早八点开会请到场 " + System.nanoTime();
        // The first four characters of mention are the @, the two-character name and a space.
        // After the pick the input must already hold them, so only the rest is appended for the
        // sent text to equal mention.
        input.append(mention.substring(4));
        Screens.click(process.getView().findViewById(R.id.send_tv));
        Screens.waitFor(() -> has(list, mention));
        // The recipient is stored as the picked member's user id in string form.
        assertEquals("1002", record(list, mention).getToWho());
        // Characters are removed one at a time from the end, like repeated backspaces, until the
        // field is empty, rather than being replaced in one setText.
        while (input.length() > 0) {
            input.getText().delete(input.length() - 1, input.length());
        }
        String plain = "会议改到九点 " + System.nanoTime();
        input.setText(plain);
        Screens.click(process.getView().findViewById(R.id.send_tv));
        Screens.waitFor(() -> has(list, plain));
        // An empty recipient shows the deleted mention left no member behind for the next message.
        assertEquals("", record(list, plain).getToWho());

        Screens.click(console.findViewById(R.id.tv_left));
        // The header's left item only records an intent. Its target class and group_id extra are
        // checked without starting it.
        Intent members = Screens.nextStarted();
        assertEquals(ProjectMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(3001, members.getIntExtra("group_id", 0));
    }

    @Test
    public void aPullOnTheScheduleOfAGroupWithoutProjectEnds() {
        Backend.await();
        // The new group is created through the chat API for user 1001 and has no project. The
        // group_id in its data map arrives as a Number and is turned into an int for open.
        Map<?, ?> group = (Map<?, ?>) Api.getService(HostType.CHATROOM_JAVA).createCustomGroup(1001, "材料采购群", "").blockingFirst().getData();
        Fragment schedule = open(1001, ((Number) group.get("group_id")).intValue(), 0, ScheduleManageFragment.class);
        SwipeRefreshLayout pull = schedule.getView().findViewById(R.id.swipeRefresh);
        // as the layout does on a pull
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) schedule).onRefresh();
        // The test passes only when the refresh indicator is switched off, that is, when the
        // refresh finishes for a group without a project.
        Screens.waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void fillProgressChecksThenTheApproverAgreesAndTheProgressChanges() {
        // User 1002 files the progress and user 1001 approves it later, so the two opens must come
        // in this order.
        Fragment process = open(1002, 3005, 1, ProcessManageFragment.class);
        Screens.click(process.getView().findViewById(R.id.panel_txjd));
        FillProgressActivity fill = Screens.start(Screens.nextStarted());
        View commit = fill.findViewById(R.id.commit_tv);
        // Each commit fills one more requirement. The first is refused for no order, then for no
        // progress, then for a value over the limit, and the last is accepted.
        Screens.click(commit);
        assertTrue(Screens.toastShown("请选择订单"));

        Screens.click(fill.findViewById(R.id.select_demand_tv));
        // pick works on the latest dialog, which the order selector has just opened.
        pick("钢结构吊装订单");
        // The chosen order's current progress is shown with one decimal, 80 as 80.0%.
        assertEquals("80.0%", ((TextView) fill.findViewById(R.id.current_progress_tv)).getText().toString());
        Screens.click(commit);
        assertTrue(Screens.toastShown("请填写进度"));
        EditText progress = fill.findViewById(R.id.progress_et);
        // 101 is one over the maximum of 100 and is refused. 90 is then accepted.
        progress.setText("101");
        Screens.click(commit);
        assertTrue(Screens.toastShown("进度不能大于100"));
        progress.setText("90");
        Screens.click(commit);
        assertTrue(Screens.toastShown("操作成功"));

        process = open(1001, 3005, 1, ProcessManageFragment.class);
        View approvals = process.getView().findViewById(R.id.panel_spjd);
        // The approval panel is visible to the approver while an approval is waiting.
        assertTrue(approvals.getVisibility() == View.VISIBLE);
        Screens.click(approvals);
        Intent next = Screens.nextStarted();
        // The panel passes the group id as the id extra.
        assertEquals(3005, next.getIntExtra("id", 0));
        ApprovalProgressActivity approve = Screens.start(next);
        RecyclerView list = approve.findViewById(R.id.recycler);
        Screens.waitFor(() -> row(list, "钢结构吊装订单") != null);
        View row = row(list, "钢结构吊装订单");
        // The approval row shows the filed 90 with two decimals, unlike the one decimal on the
        // fill screen.
        assertEquals("90.00%", ((TextView) row.findViewById(R.id.current_progress_tv)).getText().toString());
        assertEquals("王工", ((TextView) row.findViewById(R.id.approve_man_tv)).getText().toString());
        // Agreeing opens a MaterialDialog, and its positive button is pressed next to confirm.
        Screens.click(row.findViewById(R.id.agree_tv));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(Screens.toastShown("操作成功"));
        // The handled approval leaves the list once the server accepts it.
        Screens.waitFor(() -> row(list, "钢结构吊装订单") == null);
        // back on the same console, the handled approval no longer shows
        approve.finish();
        // approvals still refers to the panel of the console opened as user 1001. It is hidden
        // once nothing is left to approve.
        Screens.waitFor(() -> approvals.getVisibility() == View.GONE);

        // A third open restarts the console on the schedule page to read the order's progress bar.
        Fragment schedule = open(1001, 3005, 0, ScheduleManageFragment.class);
        RecyclerView rows = schedule.getView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> row(rows, "钢结构吊装订单") != null);
        // The bar's progress equals the approved value of 90.
        assertEquals(90, ((ProgressBar) row(rows, "钢结构吊装订单").findViewById(R.id.progress_bar)).getProgress());
    }

    /** Turns the open picker's wheel to the item and confirms it. */
    private static void pick(String item) {
        // The picker is taken to be the most recent dialog. The first NumberPicker found in its
        // view tree is the wheel.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(picker, NumberPicker.class);
        // The wheel's value is the item's index among its displayed values. indexOf gives -1 when
        // the item is not listed.
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(item));
        Screens.click(findText(picker, "确定"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks a view before its children and returns the first match,
        // or null when none matches.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // contentEquals compares with whatever CharSequence the TextView holds, which need not be
        // a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // A list without an adapter yet counts as having no such row, so waits can poll this
        // before the list is set up.
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            // Positions for which Screens.row gives null are skipped instead of failing.
            if (row != null && findText(row, text) != null) return row;
        }
        return null;
    }
}
