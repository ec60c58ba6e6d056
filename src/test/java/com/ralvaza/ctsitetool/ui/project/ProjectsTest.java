/*
 * Tests the projects tab on the main screen with its paging and unread badges, the logged-out
 * prompt, project search, a project's group list and the group console, logged in as user 1001
 * except in the logged-out case. Rows are read through Screens.row, which binds the row at a
 * position, and binding the load-more footer is what asks for the next page. countProjects reads
 * the adapter's data list, which excludes the footer, while getItemCount includes it, so the tests
 * use each where that difference matters. Titles, ids and counts such as 12 projects, 2 groups in
 * project 2001 and 4 schedule rows come from the backend's seeded data.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The projects tab, search, a project's groups and the group console (jobs 5-10). */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest extends ScreenTest {

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void myProjectsPageWithBadgesAndOpenGroupsOrConsole() {
        Backend.loginAs(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The first page brings at least 10 rows before the paging steps start.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);

        // the load-more footer asks for page 2, which holds the last 2 of 12, and then ends
        Screens.row(list, 10);
        Screens.waitFor(() -> countProjects(list) == 12);
        // asking again past the last project ends the list
        String end = main.getString(R.string.view_load_more_end);
        // Binding position 12, the footer again, asks once more; the poll ends when it shows the
        // end-of-list text.
        Screens.waitFor(() -> {
            View footer = Screens.row(list, 12);
            return footer != null && Screens.shows(footer, end);
        });
        int unread = 0;
        // Adds up the numbers on the rows whose badge is shown, counting hidden badges as 0; rows
        // showing 3 and 2 would make the tab badge "5".
        for (int i = 0; i < 12; i++) {
            TextView badge = Screens.row(list, i).findViewById(R.id.is_infobool_v);
            unread += badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
        }
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.tab_project_badge)).getText().toString());

        int groups = -1;
        int console = -1;
        // Finds both rows by title; an absent title leaves -1 and the later row lookup fails.
        for (int i = 0; i < 12; i++) {
            String title = rowTitle(list, i);
            if (title.equals("滨江花园二期主体工程")) groups = i;
            if (title.equals("城南学校体育馆改造")) console = i;
        }
        Screens.click(Screens.row(list, groups));
        Intent next = Screens.nextStarted();
        // A project with several groups opens its project page, carrying project id 2001.
        assertEquals(ProjectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2001, next.getIntExtra("gdb_project_id", 0));
        Screens.click(Screens.row(list, console));
        next = Screens.nextStarted();
        // A project with a single group opens that group's console directly, with group 3003 and
        // the project title.
        assertEquals(ProjectDemandConsoleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3003, next.getIntExtra("group_id", 0));
        assertEquals("城南学校体育馆改造", next.getStringExtra("title"));
    }

    private static int countProjects(RecyclerView list) {
        // Counts data items only, leaving out the load-more footer that getItemCount includes.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aClosedMainScreenStaysClosedWhenTheAppComesBack() {
        Backend.loginAs(1001);
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = closed.get().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // The first main screen is taken through pause, stop and destroy before a new one is
        // built.
        closed.pause().stop().destroy();

        // the app comes back to the foreground with a new main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 10);
        // Waits 1.5 seconds of wall time so any delayed work left by either screen has had a
        // chance to run.
        long end = System.currentTimeMillis() + 1_500;
        Screens.waitFor(() -> System.currentTimeMillis() > end);
        // Checks the destroyed screen's list: its data must still hold the loaded projects after
        // the new screen started.
        assertTrue(countProjects(list) >= 10);
    }

    @Test
    public void loggedOutTapAsksToLogInFirst() {
        // No loginAs here, so the tap below runs as a logged-out user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tab_chat));
        Screens.click(main.findViewById(R.id.create_group_tv));
        // The prompt is taken as the latest dialog; its positive button must start the login
        // screen.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录后体验更多功能", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchByKeywordAndEmptyResult() {
        Backend.loginAs(1001);
        SearchProjectActivity search = Robolectric.buildActivity(SearchProjectActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.et)).setText("物流");
        Screens.waitFor(() -> list.getAdapter().getItemCount() >= 1);
        assertEquals("高新区物流仓库钢结构", rowTitle(list, 0));

        ((EditText) search.findViewById(R.id.et)).setText("不存在的项目");
        TextView tip = search.findViewById(R.id.tv_tips);
        // For no match the tip is shown with its text, and the list's data is empty.
        Screens.waitFor(() -> tip.isShown() && tip.getText().length() > 0);
        assertEquals(search.getString(R.string.no_project_search), tip.getText().toString());
        assertEquals(0, countProjects(list));
    }

    @Test
    public void aProjectsGroupsOpenTheirConsole() {
        Backend.loginAs(1001);
        ProjectActivity project = Screens.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProjectActivity.class)
                .putExtra("gdb_project_id", 2001));
        RecyclerView list = project.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Project 2001 has exactly two groups, listed in this order.
        assertEquals(2, countProjects(list));
        assertEquals("滨江花园二期·土建订单群", rowTitle(list, 0));
        assertEquals("滨江花园二期·水电订单群", rowTitle(list, 1));
        Screens.click(Screens.row(list, 1));
        Intent next = Screens.nextStarted();
        assertEquals(ProjectDemandConsoleActivity.class.getName(), next.getComponent().getClassName());
        // The group row passes its group id, its demand id and its title to the console.
        assertEquals(3002, next.getIntExtra("group_id", 0));
        assertEquals(4002, next.getIntExtra("demand_id", 0));
        assertEquals("滨江花园二期·水电订单群", next.getStringExtra("title"));
    }

    @Test
    public void consoleShowsThreeTabsOnTheChatAndTheScheduleRows() {
        Backend.loginAs(1001);
        ProjectDemandConsoleActivity console = Screens.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProjectDemandConsoleActivity.class)
                .putExtra("group_id", 3001).putExtra("demand_id", 4001).putExtra("title", "滨江花园二期主体工程"));
        ViewPager pager = console.findViewById(R.id.view_pager);
        Screens.waitFor(() -> pager.getAdapter() != null);
        // The console holds three pages and opens on the middle one.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Page 0 holds the schedule; the fragment is then found in the fragment manager, the last
        // match winning.
        pager.setCurrentItem(0);
        Fragment schedule = null;
        for (Fragment f : console.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScheduleManageFragment) schedule = f;
        }
        RecyclerView rows = schedule.getView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // project 2001's two orders, then its two management rows
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("土建施工订单", rowTitle(rows, 0));
        assertEquals("水电安装订单", rowTitle(rows, 1));
        assertEquals("土建管理", rowTitle(rows, 2));
        assertEquals("机电管理", rowTitle(rows, 3));

        Screens.click(console.findViewById(R.id.more_iv));
        Intent members = Screens.nextStarted();
        assertEquals(ProjectMemberActivity.class.getName(), members.getComponent().getClassName());
        // The more button opens the member grid for the same group.
        assertEquals(3001, members.getIntExtra("group_id", 0));
    }
}
