/*
 * Tests the group chat screen against the test backend. openChat logs in, starts the chat for a
 * group and waits until its list has an adapter with at least one record. It sets the screen and
 * list fields that every other helper reads, so each test opens a chat before using them. Other
 * members are played by calling the chat API directly with blockingFirst. Tests then wait for the
 * live record, the mention or private-message banner, or the result of a row's menu. Messages
 * carry System.nanoTime so lookups by text cannot match records left by earlier tests.
 */
package com.ralvaza.ctsitetool.ui.project.demand;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvaza.ctsitetool.ui.mine.RealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The group chat: history, live records, sending, mentions, private messages, the menu (jobs 11-13). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ScreenTest {

    /**
     * Both fields are replaced on each openChat. A second opening in the same test moves them to
     * the new screen and list.
     */
    private GroupChatActivity screen;
    private RecyclerView list;

    /** Opens group 3001's chat as the user and waits for its history. */
    private void openChat(int userId) {
        openChat(userId, 3001);
    }

    private void openChat(int userId, int groupId) {
        Backend.loginAs(userId);
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", groupId).putExtra("title", "订单群"));
        Screens.waitFor(() -> screen.findViewById(R.id.recycler) != null);
        list = screen.findViewById(R.id.recycler);
        // Waiting for a non-empty list means the history has loaded before any test inspects it.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @SuppressWarnings("unchecked")
    private List<ProjectChatBean> records() {
        return ((BaseQuickAdapter<ProjectChatBean, ?>) list.getAdapter()).getData();
    }

    private boolean shows(String message) {
        for (ProjectChatBean record : records()) {
            if (message.equals(record.getMessage())) return true;
        }
        return false;
    }

    /** Another member sends from their own phone, through the same API. */
    private static void sendAs(int userId, String message, String toWho, int privateUserId) {
        // Builds a record from the sender in group 3001 with content type 1 and no file. A
        // recipient and a private user are added only when given: a null toWho or a zero
        // privateUserId means none.
        Map<String, Object> map = Backend.record(userId, 3001, 1, message, "");
        if (toWho != null) map.put("to_who", toWho);
        if (privateUserId != 0) map.put("private_user_id", privateUserId);
        // blockingFirst waits for the API's response, so the record exists on the server when
        // sendAs returns.
        Api.getService(HostType.CHATROOM_JAVA).sendMsg(map).blockingFirst();
    }

    private int position(String message) {
        for (int i = 0; i < records().size(); i++) {
            // Returns the first matching index, and fails instead of returning -1 so later row
            // lookups cannot go out of range.
            if (message.equals(records().get(i).getMessage())) return i;
        }
        throw new AssertionError("no row " + message);
    }

    /** Sends the text through the chat's input and waits for its row. */
    private ProjectChatBean send(String text) {
        ((EditText) screen.findViewById(R.id.edit_text)).setText(text);
        Screens.click(screen.findViewById(R.id.send_tv));
        Screens.waitFor(() -> shows(text));
        // The record object comes from the adapter's own data. A test can therefore poll it for
        // changes the screen makes to that object, such as the closed-comments flag.
        return records().get(position(text));
    }

    /** Opens the row's menu and picks the item. */
    private void menu(ProjectChatBean record, String item) {
        // indexOf finds the record by identity in the adapter's data. Screens.clickText then picks
        // the menu item by its text.
        Screens.click(Screens.row(list, records().indexOf(record)).findViewById(R.id.item_more_v));
        Screens.clickText(screen, item);
    }

    @Test
    public void historyThenALiveRecordFromAnotherMember() {
        openChat(1001);
        // group 3001's seeded history ends with a mention of 张工 and a record that only he and its sender see
        assertTrue(shows("@张工 混凝土明早七点到场，请安排人员旁站。"));
        assertTrue(shows("泵车费用单独算，回头细说。"));
        String text = "现场钢筋已到货 " + System.nanoTime();
        // A null recipient and zero private user make a plain record visible to everyone.
        sendAs(1002, text, null, 0);
        Screens.waitFor(() -> shows(text));
    }

    @Test
    public void blankTextIsRefused() {
        openChat(1001);
        ((EditText) screen.findViewById(R.id.edit_text)).setText("   ");
        // Three spaces count as blank, so the send is refused with a toast.
        Screens.click(screen.findViewById(R.id.send_tv));
        assertTrue(Screens.toastShown("不能发送空白消息"));
    }

    @Test
    public void mentionAndPrivateMessageReachTheNamedUser() {
        openChat(1001);
        TextView remind = screen.findViewById(R.id.msg_remind_dt);
        TextView privately = screen.findViewById(R.id.msg_privary_dt);
        // The recipient 1001 is the logged-in user, so the mention banner appears on this screen,
        // naming the sender.
        sendAs(1002, "@张工 请确认图纸", "1001", 0);
        Screens.waitFor(() -> remind.isShown());
        assertEquals("李工@你", remind.getText().toString());
        // A private user id of 1001 addresses the message to this user alone, which brings up the
        // private-message banner.
        sendAs(1002, "单独说一下付款", null, 1001);
        Screens.waitFor(() -> privately.isShown());
        assertEquals("李工私聊你", privately.getText().toString());
    }

    @Test
    public void menuDeletesAndClosesCommentsOfOwnRecords() {
        openChat(1001);
        ProjectChatBean closed = send("模板验收通过 " + System.nanoTime());
        menu(closed, "关闭评论");
        // The flag is read on the object send returned, so the wait passes once the screen updates
        // that record.
        Screens.waitFor(() -> closed.getDisable_comment() == 1);

        String text = "发错了 " + System.nanoTime();
        ProjectChatBean wrong = send(text);
        menu(wrong, "删除消息");
        // Deletion is confirmed by the text leaving the adapter's data.
        Screens.waitFor(() -> !shows(text));
    }

    @Test
    public void menuReturnsFromADiscussedCopyToTheOriginal() {
        // group 3002 holds 60 records, more than the first page of 50: its oldest is not loaded
        Backend.loginAs(1001);
        // Asking for up to 100 records fetches all 60. The last element of that list is taken as
        // the oldest, which the chat's first page does not load.
        List<ProjectChatBean> all = Api.getService(HostType.CHATROOM_JAVA).getRecordList(1001, 3002, 100, "").blockingFirst().getData().getItem();
        ProjectChatBean oldest = all.get(all.size() - 1);
        openChat(1001, 3002);
        // hasRecord ignores copies, so only the original record is looked for.
        assertTrue(!hasRecord(oldest.getRecordId()));

        // Another member's reply to the oldest record makes a discussed copy appear as the newest
        // row. Its original_id points to the original.
        Api.getService(HostType.CHATROOM_JAVA).sendReply(oldest.getRecordId(), 1002, "这条还要再确认", "").blockingFirst();
        Screens.waitFor(() -> records().get(records().size() - 1).isCopyRecord());
        ProjectChatBean copy = records().get(records().size() - 1);
        assertEquals(oldest.getRecordId(), copy.getOriginal_id());

        menu(copy, "返回原消息");
        // The menu item must load the original into the list, since it was not on the first page.
        Screens.waitFor(() -> hasRecord(oldest.getRecordId()));
    }

    @Test
    public void newerRecordsEndWhenTheirPageComesBackEmpty() {
        Backend.await();
        // A new group keeps the 60 records below apart from any seeded history.
        Map<?, ?> group = (Map<?, ?>) Api.getService(HostType.CHATROOM_JAVA).createCustomGroup(1001, "外墙翻新群", "").blockingFirst().getData();
        int groupId = ((Number) group.get("group_id")).intValue();
        List<Integer> ids = new ArrayList<>();
        // Each send's response carries the created record, and its id is kept in sending order. So
        // ids.get(0) is the oldest and subList(50, 60) holds the ten newest.
        for (int i = 1; i <= 60; i++) {
            ids.add(Api.getService(HostType.CHATROOM_JAVA).sendMsg(Backend.record(1001, groupId, 1, "外墙巡查第" + i + "条", ""))
                    .blockingFirst().getData().getItem().get(0).getRecordId());
        }
        // opened at the first record, as from a record search: the page around it holds 50 of 60
        Backend.loginAs(1001);
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", groupId).putExtra("title", "外墙翻新群")
                .putExtra("is_from_record", true).putExtra("recordId", ids.get(0)));
        Screens.waitFor(() -> screen.findViewById(R.id.recycler) != null);
        list = screen.findViewById(R.id.recycler);
        // Opening at the first record gives a page of 50 around it, so the ten newest are left for
        // a later load.
        Screens.waitFor(() -> list.getAdapter() != null && records().size() == 50);
        // the sender deletes the 10 newer ones from their phone
        for (int id : ids.subList(50, 60)) {
            Api.getService(HostType.CHATROOM_JAVA).deleteChatRecord(1001, id).blockingFirst();
        }
        // the load-more footer asks for newer records, finds none, and goes
        Screens.row(list, 50);
        // A count of 50 means only the records remain and the footer row has gone.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 50);
    }

    private boolean hasRecord(int recordId) {
        for (ProjectChatBean record : records()) {
            // Copies are excluded, so only the original record with that id counts.
            if (record.getRecordId() == recordId && !record.isCopyRecord()) return true;
        }
        return false;
    }

    @Test
    public void anotherMembersRecordWithClosedCommentsHasNoMenu() {
        openChat(1002);
        ProjectChatBean own = send("钢筋复检报告已上传 " + System.nanoTime());
        // User 1002 closes comments on their own record through the API with flag 1. It is another
        // member's record when user 1001 opens the chat next.
        Api.getService(HostType.CHATROOM_JAVA).disableComment(1, 1002, own.getRecordId()).blockingFirst();

        openChat(1001);
        // Tapping the more button on another member's record with closed comments shows a toast
        // instead of a menu.
        Screens.click(Screens.row(list, position(own.getMessage())).findViewById(R.id.item_more_v));
        assertTrue(Screens.toastShown("该信息评论已关闭"));
    }

    @Test
    public void unverifiedUserIsAskedToVerifyBeforeSending() {
        // User 1004 is not verified, so sending opens a MaterialDialog instead of posting the
        // text.
        openChat(1004);
        ((EditText) screen.findViewById(R.id.edit_text)).setText("我来报个到");
        Screens.click(screen.findViewById(R.id.send_tv));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.no_auth_msg), ask.getContentView().getText().toString());
        // Confirming the dialog starts the real-name screen, checked by the class of the next
        // started intent.
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(RealNameActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
