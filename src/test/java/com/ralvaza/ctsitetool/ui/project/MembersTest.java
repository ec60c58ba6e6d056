/*
 * Checks a group's member grid and the member picker it opens, against the backend's seeded users
 * and groups. members logs in and opens the grid, waiting until it has rows; user 1001 also gets
 * two trailing tiles that open the picker to add or remove members, while user 1004 sees only the
 * members. groupsSeenBy opens a user's project page to confirm a membership change reaches what
 * that user can see. Because both helpers call Backend.loginAs, the logged-in user changes between
 * steps of one test, and the grid has to be reopened as 1001 after a check made as 1004.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A group's members from its console: the grid, adding and removing members (job 20). */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends ScreenTest {

    private static ProjectMemberActivity members(int userId, int groupId) {
        // Logs in before starting the screen so the grid loads with that user's session.
        Backend.loginAs(userId);
        ProjectMemberActivity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectMemberActivity.class)
                .putExtra("group_id", groupId));
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // Waits for the members to load; the adapter is expected to be set as soon as the screen
        // starts.
        Screens.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return screen;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.name_tv)).getText().toString();
    }

    /** The names a list or grid shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Screens.row binds each position in turn, so the tiles come out after the members, in
        // grid order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(name(Screens.row(list, i)));
        }
        return names;
    }

    /** Clicks the tile and starts the member picker it opens. */
    private static DelOrAddMemberAcitivity open(ProjectMemberActivity screen, String tile) {
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // Finds the tile by its label; a missing label gives index -1 and the row lookup fails.
        Screens.click(Screens.row(grid, names(grid).indexOf(tile)));
        return Screens.start(Screens.nextStarted());
    }

    /** The titles of the groups the user's project page lists. */
    private static List<String> groupsSeenBy(int userId, int projectId) {
        Backend.loginAs(userId);
        ProjectActivity project = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class)
                .putExtra("gdb_project_id", projectId));
        RecyclerView list = project.findViewById(R.id.recyclerView);
        // The project page's list and adapter arrive asynchronously, so this waits for at least
        // one row.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            // Skips positions with no title view, such as rows that are not groups, so only group
            // titles are collected.
            if (row != null && row.findViewById(R.id.title_tv) != null) {
                titles.add(((TextView) row.findViewById(R.id.title_tv)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void membersWithAddAndDeleteTilesOnlyForTheOwner() {
        // The same group shows the add and delete tiles to user 1001 but not to member 1004.
        assertEquals(List.of("张工", "王工", "添加", "删除"), names(members(1001, 3004).findViewById(R.id.recycler)));
        assertEquals(List.of("张工", "王工"), names(members(1004, 3004).findViewById(R.id.recycler)));
    }

    @Test
    public void theOwnerAddsAMemberWhoSeesTheGroupThenRemovesThem() {
        ProjectMemberActivity screen = members(1001, 3005);
        RecyclerView grid = screen.findViewById(R.id.recycler);
        DelOrAddMemberAcitivity add = open(screen, "添加");
        RecyclerView found = add.findViewById(R.id.recycler);
        ((EditText) add.findViewById(R.id.et)).setText("王工");
        Screens.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("王工", name(Screens.row(found, 0)));
        Screens.click(Screens.row(found, 0));
        // The picked user is committed, and the grid is expected to show them among the members,
        // before the tiles.
        Screens.click(add.findViewById(R.id.commit_tv));
        assertTrue(Screens.toastShown("操作成功"));
        Screens.waitFor(() -> names(grid).equals(List.of("张工", "李工", "王工", "添加", "删除")));
        // User 1004 now sees the group among project 2003's groups.
        assertTrue(groupsSeenBy(1004, 2003).contains("物流仓库·地坪施工群"));

        // Reopened as 1001, since groupsSeenBy left user 1004 logged in.
        screen = members(1001, 3005);
        DelOrAddMemberAcitivity remove = open(screen, "删除");
        RecyclerView rows = remove.findViewById(R.id.recycler);
        // The remove picker lists members only, without tiles; row 2 is the member just added.
        assertEquals(List.of("张工", "李工", "王工"), names(rows));
        Screens.click(Screens.row(rows, 2));
        Screens.click(remove.findViewById(R.id.commit_tv));
        // Read from the screen again so the wait checks the grid as refreshed after the removal.
        RecyclerView after = screen.findViewById(R.id.recycler);
        Screens.waitFor(() -> names(after).equals(List.of("张工", "李工", "添加", "删除")));
        // After removal the group no longer appears on user 1004's project page.
        assertFalse(groupsSeenBy(1004, 2003).contains("物流仓库·地坪施工群"));
    }

    @Test
    public void aMemberCannotBePickedAndNothingPickedIsRefused() {
        DelOrAddMemberAcitivity add = open(members(1001, 3005), "添加");
        RecyclerView found = add.findViewById(R.id.recycler);
        ((EditText) add.findViewById(R.id.et)).setText("李工");
        Screens.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("李工", name(Screens.row(found, 0)));
        Screens.click(Screens.row(found, 0));
        // A user who is already a member is found by the search but cannot be selected by
        // clicking.
        assertFalse(Screens.row(found, 0).findViewById(R.id.select_cb).isSelected());
        Screens.click(add.findViewById(R.id.commit_tv));
        // Committing with nothing selected is refused with a toast.
        assertTrue(Screens.toastShown("请选择要添加的成员"));
    }
}
