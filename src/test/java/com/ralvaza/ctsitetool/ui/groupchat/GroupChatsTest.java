/*
 * Covers group chats: creating a group from the chats tab, finding it and sending in it, unread
 * counts, inviting and answering invitations, renaming and editing the introduction, removing
 * members, dissolving, and what a non-owner or non-member may do. Most setup goes through the API
 * with createGroup, join and sendMsg, so each test starts from groups of its own. unique adds a
 * nanoTime suffix to each name, so names left by earlier runs on the same server are unlikely to
 * match. The tests then store a user, build screens and start the intents those screens ask for.
 * assertNotListed checks a user's tab after a group was left, rejected or dissolved.
 */
package com.ralvaza.ctsitetool.ui.groupchat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.View.SettView;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.NoticeBean;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.project.SearchDataPartyActivity;
import com.ralvaza.ctsitetool.ui.project.record.ChatRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group chats tab: the list, creating a group, invitations, group info (jobs 22-25). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatsTest extends ScreenTest {

    /** The main screen on the chats tab, as the user. */
    private static MainActivity chatsTab(int userId) {
        // The user is stored before the activity is built, so the tab loads as that user.
        Backend.loginAs(userId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tab_chat));
        return main;
    }

    /**
     * Fails with an assertion when no GroupChatFragment is among the activity's fragments.
     */
    private static RecyclerView chatList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupChatFragment) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no chats tab");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row of the list that shows the title, or -1. */
    private static int rowOf(RecyclerView list, String title) {
        // The adapter check returns -1 while the list has no adapter yet. Otherwise each row is
        // laid out through Screens.row and compared by its title_tv text.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            if (title.equals(text(Screens.row(list, i), R.id.title_tv))) return i;
        }
        return -1;
    }

    /** The names the grid shows, in order. */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Each tile is laid out and read from name_tv, so the action tiles count as names too. For
        // example, the owner's grid ends with 添加 and 删除.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(text(Screens.row(grid, i), R.id.name_tv));
        }
        return names;
    }

    /** The owner creates a group chat through the API; its id. */
    private static int createGroup(int ownerId, String name) {
        // Unlike the screen helpers, this does not go through loginAs, so it waits for the server
        // itself before the first request.
        Backend.await();
        Map<?, ?> data = (Map<?, ?>) Api.getService(HostType.CHATROOM_JAVA).createCustomGroup(ownerId, name, "").blockingFirst().getData();
        // The response data is read as a map and its group_id taken as a Number, which works
        // whether the decoder gives an integer or a floating value.
        return ((Number) data.get("group_id")).intValue();
    }

    /** The owner invites the user, who agrees, both through the API. */
    private static void join(int groupId, int ownerId, int userId) {
        Api.getService(HostType.CHATROOM_JAVA).inviteMember(groupId, String.valueOf(userId), ownerId, 6, "1").blockingFirst();
        // Only the first 50 notices are fetched, and each one for this group still at status 0 is
        // answered through handleNotice.
        for (NoticeBean notice : Api.getService(HostType.CHATROOM_JAVA).getNoticeList(userId, 1, 50).blockingFirst().getData().getItems()) {
            if (notice.getGroupId() == groupId && notice.getStatus() == 0) {
                Api.getService(HostType.CHATROOM_JAVA).handleNotice(userId, 1, notice.getId()).blockingFirst();
            }
        }
    }

    /**
     * Opens the group's info screen as the user and waits until the member grid has tiles.
     */
    private static GroupChatMemberActivity info(int userId, int groupId) {
        Backend.loginAs(userId);
        GroupChatMemberActivity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatMemberActivity.class)
                .putExtra("group_id", groupId));
        RecyclerView grid = info.findViewById(R.id.recycler);
        Screens.waitFor(() -> grid.getAdapter().getItemCount() > 0);
        return info;
    }

    private static void clickTile(RecyclerView grid, String name) {
        Screens.click(Screens.row(grid, names(grid).indexOf(name)));
    }

    /** The user's chats tab, once it lists the kept group, does not list the other. */
    private static void assertNotListed(int userId, String kept, String other) {
        RecyclerView list = chatList(chatsTab(userId));
        // The wait for the kept group confirms the list has loaded, so a missing other group means
        // it is truly not listed rather than not loaded yet.
        Screens.waitFor(() -> rowOf(list, kept) >= 0);
        assertEquals(-1, rowOf(list, other));
    }

    private static String unique(String name) {
        // The suffix is nanoTime modulo 1,000,000, at most six digits. A nanoTime ending in 004217
        // appends 4217.
        return name + System.nanoTime() % 1_000_000;
    }

    @Test
    public void createAGroupFindItInTheListAndSendInIt() {
        MainActivity main = chatsTab(1001);
        Screens.click(main.findViewById(R.id.create_group_tv));
        CreateGroupChatActivity create = Screens.start(Screens.nextStarted());
        String name = unique("钢筋班组协调群");
        ((EditText) create.findViewById(R.id.group_chat_name_mt)).setText(name);
        // Creating through the screen must end with the success toast before the list is checked.
        Screens.click(create.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("操作成功"));

        RecyclerView list = chatList(main);
        // The tab's list reloads after creation, and waitFor runs the looper until the new row
        // appears.
        Screens.waitFor(() -> rowOf(list, name) >= 0);
        Screens.click(Screens.row(list, rowOf(list, name)));
        Intent next = Screens.nextStarted();
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("title"));
        GroupChatActivity chat = Screens.start(next);
        // The edit field may not exist until the chat layout is in place, hence the null check
        // before isShown.
        Screens.waitFor(() -> chat.findViewById(R.id.edit_text) != null && chat.findViewById(R.id.edit_text).isShown());
        // one's own record comes back over the chat socket, as the others' do
        Screens.waitFor(() -> !Backend.logged("socket open: group " + next.getIntExtra("group_id", 0) + " user 1001").isEmpty());
        String message = "明天七点开工 " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.edit_text)).setText(message);
        Screens.click(chat.findViewById(R.id.send_tv));
        RecyclerView records = chat.findViewById(R.id.recycler);
        // Exactly one record is expected, since the group was just created.
        Screens.waitFor(() -> records.getAdapter().getItemCount() == 1);
        assertEquals(message, text(Screens.row(records, 0), R.id.content_tv));
    }

    @Test
    public void aNameOfSpacesIsRefused() {
        MainActivity main = chatsTab(1001);
        Screens.click(main.findViewById(R.id.create_group_tv));
        CreateGroupChatActivity create = Screens.start(Screens.nextStarted());
        ((EditText) create.findViewById(R.id.group_chat_name_mt)).setText("   ");
        Screens.click(create.findViewById(R.id.commit_btn));
        // A name made only of spaces is refused with a toast, and the create screen stays open.
        assertTrue(Screens.toastShown("群名称不能全是空格"));
        assertFalse(create.isFinishing());
    }

    @Test
    public void anotherMembersMessageIsUnreadOnTheRowAndTheTab() {
        String name = unique("机电安装沟通群");
        int group = createGroup(1001, name);
        join(group, 1001, 1002);
        // User 1002 sends a text record, content type 1 with no file, so 1001 has one unread
        // message in that group.
        Api.getService(HostType.CHATROOM_JAVA).sendMsg(Backend.record(1002, group, 1, "配电箱到货了", "")).blockingFirst();

        MainActivity main = chatsTab(1001);
        RecyclerView list = chatList(main);
        Screens.waitFor(() -> rowOf(list, name) >= 0);
        View row = Screens.row(list, rowOf(list, name));
        // is_infobool_v carries the row's unread count, here 1 for the single message.
        assertEquals("1", text(row, R.id.is_infobool_v));
        assertEquals("李工：配电箱到货了", text(row, R.id.content_tv));
        // Sums the counts of the shown badges over all rows, and the tab badge must equal that
        // total: rows showing 1 and 3 give 4.
        int unread = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View badge = Screens.row(list, i).findViewById(R.id.is_infobool_v);
            unread += badge.isShown() ? Integer.parseInt(((TextView) badge).getText().toString()) : 0;
        }
        assertEquals(String.valueOf(unread), ((TextView) main.findViewById(R.id.tab_chat_badge)).getText().toString());
    }

    @Test
    public void anInvitedUserAgreesFromTheNoticesAndJoins() {
        String name = unique("幕墙材料采购群");
        int group = createGroup(1001, name);
        GroupChatMemberActivity info = info(1001, group);
        // The 添加 tile opens the member picker for adding.
        clickTile(info.findViewById(R.id.recycler), "添加");
        ChatDelOrAddMemberAcitivity add = Screens.start(Screens.nextStarted());
        RecyclerView found = add.findViewById(R.id.recycler);
        ((EditText) add.findViewById(R.id.et)).setText("李工");
        Screens.waitFor(() -> found.getAdapter().getItemCount() == 1);
        assertEquals("李工", text(Screens.row(found, 0), R.id.name_tv));
        Screens.click(Screens.row(found, 0));
        Screens.click(add.findViewById(R.id.commit_tv));
        assertTrue(Screens.toastShown("操作成功"));

        MainActivity main = chatsTab(1002);
        Screens.click(main.findViewById(R.id.notice_tv));
        NoticeListActivity notices = Screens.start(Screens.nextStarted());
        RecyclerView rows = notices.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The new invitation is expected at row 0, naming the group.
        assertEquals("张工邀请你加入群聊「" + name + "」", text(Screens.row(rows, 0), R.id.title_tv));
        // Agreeing opens the group's chat directly, and the main screen's list then gains the
        // group.
        Screens.click(Screens.row(rows, 0).findViewById(R.id.agree_tv));
        Intent next = Screens.nextStarted();
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group, next.getIntExtra("group_id", 0));
        RecyclerView list = chatList(main);
        Screens.waitFor(() -> rowOf(list, name) >= 0);
    }

    @Test
    public void aRejectedInvitationShowsAsRejectedAndTheGroupStaysOut() {
        String name = unique("外墙保温施工群");
        int group = createGroup(1001, name);
        // User 1004 is invited through the API but answers in the notice screen.
        Api.getService(HostType.CHATROOM_JAVA).inviteMember(group, "1004", 1001, 6, "1").blockingFirst();

        MainActivity main = chatsTab(1004);
        Screens.click(main.findViewById(R.id.notice_tv));
        NoticeListActivity notices = Screens.start(Screens.nextStarted());
        RecyclerView rows = notices.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        Screens.click(Screens.row(rows, 0).findViewById(R.id.reject_tv));
        assertTrue(Screens.toastShown("操作成功"));

        // A fresh notice screen reloads from the server, where the answered notice shows its
        // reject_tv as 已拒绝.
        notices = Screens.start(new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class));
        RecyclerView again = notices.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> again.getAdapter().getItemCount() > 0);
        assertEquals("已拒绝", text(Screens.row(again, 0), R.id.reject_tv));
        String kept = unique("塔吊安拆群");
        // A second group that 1004 does join gives assertNotListed a group to wait for.
        join(createGroup(1001, kept), 1001, 1004);
        assertNotListed(1004, kept, name);
    }

    @Test
    public void theOwnerRenamesTheGroupAndEditsItsIntroduction() {
        String name = unique("安全文明施工群");
        int group = createGroup(1001, name);
        GroupChatMemberActivity info = info(1001, group);
        SettView nameView = info.findViewById(R.id.name_sv);
        // The name row shows the current group name as its left text.
        assertEquals(name, nameView.getLeftTextContent());

        Screens.click(nameView);
        EditChatTitleActivity edit = Screens.start(Screens.nextStarted());
        String renamed = unique("安全文明群");
        ((EditText) edit.findViewById(R.id.content_et)).setText(renamed);
        Screens.click(edit.findViewById(R.id.save_tv));
        // Saving in the editor updates the info screen's name row without reopening it, and the
        // wait polls until it does.
        Screens.waitFor(() -> renamed.equals(nameView.getLeftTextContent()));

        Screens.click(info.findViewById(R.id.info_sv));
        edit = Screens.start(Screens.nextStarted());
        ((EditText) edit.findViewById(R.id.content_et)).setText("每周一安全例会");
        Screens.click(edit.findViewById(R.id.save_tv));
        SettView infoView = info.findViewById(R.id.info_sv);
        Screens.waitFor(() -> "每周一安全例会".equals(infoView.getLeftTextContent()));
        // The name is checked again after the introduction is saved, to confirm that save left the
        // name as it was.
        assertEquals(renamed, nameView.getLeftTextContent());

        // the group's records and files open from here
        Screens.click(info.findViewById(R.id.search_record_dt));
        // Record search and file search each open with this group's id as group_id.
        Intent next = Screens.nextStarted();
        assertEquals(ChatRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group, next.getIntExtra("group_id", 0));
        Screens.click(info.findViewById(R.id.search_file_dt));
        next = Screens.nextStarted();
        assertEquals(SearchDataPartyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(group, next.getIntExtra("group_id", 0));
    }

    @Test
    public void theOwnerRemovesAMemberWhoLosesTheGroup() {
        String name = unique("土方外运群");
        int group = createGroup(1001, name);
        join(group, 1001, 1002);
        String kept = unique("桩基检测群");
        join(createGroup(1001, kept), 1001, 1002);
        GroupChatMemberActivity info = info(1001, group);
        RecyclerView grid = info.findViewById(R.id.recycler);
        // The owner's grid lists both members, followed by the add and remove tiles.
        assertEquals(List.of("张工", "李工", "添加", "删除"), names(grid));
        clickTile(grid, "删除");
        ChatDelOrAddMemberAcitivity remove = Screens.start(Screens.nextStarted());
        RecyclerView rows = remove.findViewById(R.id.recycler);
        // Row 1 of the removal list is clicked, taken here as the joined member in the same order
        // as the grid.
        Screens.click(Screens.row(rows, 1));
        Screens.click(remove.findViewById(R.id.commit_tv));
        // The grid refreshes after removal and no longer shows the removed member.
        Screens.waitFor(() -> names(grid).equals(List.of("张工", "添加", "删除")));

        assertNotListed(1002, kept, name);
    }

    @Test
    public void theOwnerDissolvesTheGroupAndItsOpenChatCloses() {
        String name = unique("临时用电整改群");
        int group = createGroup(1001, name);
        join(group, 1001, 1002);
        String kept = unique("消防验收群");
        join(createGroup(1001, kept), 1001, 1002);
        // The chat is opened directly and the info screen from its more button, so dissolving can
        // be seen to finish the chat left open behind it.
        Backend.loginAs(1001);
        GroupChatActivity chat = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("is_from_peasonal_chat", true).putExtra("group_id", group).putExtra("title", name));
        Screens.click(chat.findViewById(R.id.more_iv));
        GroupChatMemberActivity info = Screens.start(Screens.nextStarted());
        // remove_chat_tv shows once the info has loaded for the owner, and a non-owner does not
        // get it, as the last test checks.
        Screens.waitFor(() -> info.findViewById(R.id.remove_chat_tv).isShown());
        Screens.click(info.findViewById(R.id.remove_chat_tv));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否解散本群聊？", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Dissolving must finish the chat screen that is still open, not only the info screen.
        Screens.waitFor(chat::isFinishing);

        assertNotListed(1002, kept, name);
    }

    @Test
    public void theInfoOfAGroupTheUserIsNoLongerInOpensNoEditor() {
        int group = createGroup(1001, unique("基坑监测群"));
        // User 1002 never joined this group, so its info screen must refuse with a toast.
        Backend.loginAs(1002);
        GroupChatMemberActivity info = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatMemberActivity.class)
                .putExtra("group_id", group));
        assertTrue(Screens.toastShown("您不在该群组中"));
        Screens.click(info.findViewById(R.id.name_sv));
        Screens.click(info.findViewById(R.id.info_sv));
        // Clicking the name and introduction rows starts no editor, so no intent is waiting to be
        // started.
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aMemberWhoIsNotTheOwnerCanNeitherManageNorEdit() {
        String name = unique("材料验收群");
        int group = createGroup(1001, name);
        join(group, 1001, 1002);
        GroupChatMemberActivity info = info(1002, group);
        // A non-owner's grid has no add or remove tiles, and no dissolve button shows.
        assertEquals(List.of("张工", "李工"), names(info.findViewById(R.id.recycler)));
        assertFalse(info.findViewById(R.id.remove_chat_tv).isShown());

        Screens.click(info.findViewById(R.id.name_sv));
        EditChatTitleActivity edit = Screens.start(Screens.nextStarted());
        // The editor opens for a non-owner but read-only, with no save button and a disabled
        // field.
        assertFalse(edit.findViewById(R.id.save_tv).isShown());
        assertFalse(edit.findViewById(R.id.content_et).isEnabled());
    }
}
