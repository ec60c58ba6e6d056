/*
 * Exercises a chat record's menu: starting a discussion of it, sending text and gallery-picture
 * replies, refusing an empty reply, and reporting a record or a reply. Each test seeds a new
 * record from user 1002 into group 3001 through the chat service while logged in as 1001, opens
 * the chat screen, and finds the record by its text, made unique with System.nanoTime so records
 * left by earlier tests never match. chatWithANewRecordOf1002 sets chat and chatList, and discuss
 * sets discussion and replies; the lookup helpers read those fields, so they only work after those
 * two calls in that order.
 */
package com.ralvaza.ctsitetool.ui.project;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.bean.ReplyBean;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.ui.project.report.ReportDialog;
import com.ralvaza.ctsitetool.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discussing a chat record (text and picture replies) and reporting a record or a reply (jobs 18-19). */
@RunWith(RobolectricTestRunner.class)
public class DiscussAndReportTest extends ScreenTest {

    /**
     * Set by chatWithANewRecordOf1002; the chat list's adapter data is the source for records and
     * position.
     */
    private GroupChatActivity chat;
    private RecyclerView chatList;
    /**
     * Set by discuss and replaced each time it runs again, as the report test does for a second
     * discussion.
     */
    private DiscussProcessActivity discussion;
    private RecyclerView replies;

    /** User 1002 (李工) says the text in group 3001 from their own phone; 1001 (张工) opens the chat and sees it. */
    private void chatWithANewRecordOf1002(String text) {
        Backend.loginAs(1001);
        // blockingFirst returns only once the service answers, so the record is stored before the
        // chat screen loads its history.
        Api.getService(HostType.CHATROOM_JAVA).sendMsg(Backend.record(1002, 3001, 1, text, "")).blockingFirst();
        chat = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", 3001).putExtra("title", "订单群"));
        // The list view and its adapter appear asynchronously, so the test waits for the view,
        // then for the adapter to hold the seeded text.
        Screens.waitFor(() -> chat.findViewById(R.id.recycler) != null);
        chatList = chat.findViewById(R.id.recycler);
        Screens.waitFor(() -> chatList.getAdapter() != null && position(text) >= 0);
    }

    @SuppressWarnings("unchecked")
    private List<ProjectChatBean> records() {
        // Reads the adapter's live data on each call, so polling loops see updates that arrive
        // later.
        return ((BaseQuickAdapter<ProjectChatBean, ?>) chatList.getAdapter()).getData();
    }

    private int position(String message) {
        // Linear search from the top; returns the first matching index or -1, and -1 makes the
        // callers' row lookups fail.
        for (int i = 0; i < records().size(); i++) {
            if (message.equals(records().get(i).getMessage())) return i;
        }
        return -1;
    }

    /** Opens the record's menu in the chat and picks the item. */
    private void menu(String message, String item) {
        // The row's more button opens a menu, and the item is then clicked by its visible text on
        // the chat screen.
        Screens.click(Screens.row(chatList, position(message)).findViewById(R.id.item_more_v));
        Screens.clickText(chat, item);
    }

    /** Picks 讨论本条 on the record and opens the discussion it starts. */
    private void discuss(String message) {
        menu(message, "讨论本条");
        // Picking the item starts the discussion screen; Screens.start launches the intent that
        // was recorded.
        discussion = Screens.start(Screens.nextStarted());
        replies = discussion.findViewById(R.id.recycler);
    }

    @SuppressWarnings("unchecked")
    private List<ReplyBean> replies() {
        return ((BaseQuickAdapter<ReplyBean, ?>) replies.getAdapter()).getData();
    }

    /** The reply's row (the list's header is row 0). */
    private View replyRow(int index) {
        // Row 0 of the replies list is a header showing the record, so reply index 0 sits at
        // adapter position 1.
        return Screens.row(replies, index + 1);
    }

    /** The report dialog now showing over the screen. */
    private static ReportDialog reportDialog(android.app.Activity screen) {
        // Starts at the dialog's commit button in the screen's window and climbs the parent chain
        // to the enclosing ReportDialog view, which is what isShow is then asked about.
        View view = screen.getWindow().getDecorView().findViewById(R.id.commit_btn);
        while (!(view instanceof ReportDialog)) {
            view = (View) view.getParent();
        }
        return (ReportDialog) view;
    }

    @Test
    public void textReplyShowsInTheDiscussionAndOnTheChatRow() {
        // The timestamp suffix keeps the record's text unique across tests, so position finds this
        // record only.
        String text = "基础验收资料整理好了 " + System.nanoTime();
        chatWithANewRecordOf1002(text);
        discuss(text);
        assertEquals(text, ((TextView) discussion.findViewById(R.id.content_tv)).getText().toString());

        String reply = "收到，明天带去监理处 " + System.nanoTime();
        ((EditText) discussion.findViewById(R.id.edit_text)).setText(reply);
        Screens.click(discussion.findViewById(R.id.send_tv));
        // Sending adds the reply asynchronously; exactly one reply is expected because the record
        // is new.
        Screens.waitFor(() -> replies().size() == 1);
        assertEquals(reply, ((TextView) replyRow(0).findViewById(R.id.content_tv)).getText().toString());
        // The reply is credited to the logged-in user 1001, and the input is cleared after a
        // successful send.
        assertEquals("张工", ((TextView) replyRow(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("", ((EditText) discussion.findViewById(R.id.edit_text)).getText().toString());

        // the chat's row of the record shows the reply under it
        Screens.waitFor(() -> records().get(position(text)).getReply() != null
                && records().get(position(text)).getReply().size() == 1);
        View row = Screens.row(chatList, position(text));
        assertTrue(row.findViewById(R.id.reply_msg_tv).isShown());
        // The chat row quotes the reply as the sender's name, a full-width colon and the text.
        assertEquals("张工：" + reply, ((TextView) row.findViewById(R.id.tv00)).getText().toString());
    }

    @Test
    public void pictureReplyFromTheGalleryIsUploadedAndShown() throws Exception {
        // Granting camera and storage permissions up front lets the gallery pick go through
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        String text = "梁底保护层偏小 " + System.nanoTime();
        chatWithANewRecordOf1002(text);
        discuss(text);

        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beam-cover.jpg");
        // Writes a 64 by 48 dark grey JPEG at quality 90 into the app's external files folder as
        // the photo to pick.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Screens.pickInGallery(discussion.findViewById(R.id.panel_xc), photo);

        Screens.waitFor(() -> replies().size() == 1);
        ReplyBean reply = replies().get(0);
        // A picture reply stores the picked file's name as its message, and its URL must point
        // under the storage bucket.
        assertEquals("beam-cover.jpg", reply.getMessage());
        assertTrue(reply.getFile_url(), reply.getFile_url().startsWith("https://files.example/example-bucket/"));
        assertTrue(replyRow(0).findViewById(R.id.content_iv).isShown());
        // the stored picture is the watermarked copy of the photo
        File mark = null;
        // Takes the newest file in the watermark folder by modification time; with >= a later
        // entry wins a tie.
        for (File f : new File(FileHelper.getMarkPath()).listFiles()) {
            if (mark == null || f.lastModified() >= mark.lastModified()) mark = f;
        }
        // Downloads the stored picture and compares its bytes with that watermarked file, showing
        // the upload sent the marked copy and not the raw photo.
        try (Response stored = new OkHttpClient().newCall(new Request.Builder().url(reply.getFile_url()).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(mark.toPath()), stored.body().bytes());
        }
    }

    @Test
    public void emptyReplyIsRefused() {
        String text = "外架拆除时间待定 " + System.nanoTime();
        chatWithANewRecordOf1002(text);
        discuss(text);
        // Sending with the input left empty is stopped on the client with a toast, and no reply is
        // added.
        Screens.click(discussion.findViewById(R.id.send_tv));
        assertTrue(Screens.toastShown("请输入内容"));
        assertEquals(0, replies().size());
    }

    @Test
    public void reportARecordOnceAndAReply() {
        String text = "这批砂浆不用检测了 " + System.nanoTime();
        chatWithANewRecordOf1002(text);
        menu(text, "举报");
        ReportDialog dialog = reportDialog(chat);
        // The dialog names the sender of the record and quotes it as name, full-width colon and
        // text.
        assertEquals("举报李工的消息：", ((TextView) dialog.findViewById(R.id.report_user_tv)).getText().toString());
        assertEquals("李工：" + text, ((TextView) dialog.findViewById(R.id.report_message_tv)).getText().toString());
        // Picks one of the dialog's reasons before committing.
        Screens.click(dialog.findViewById(R.id.rb3));
        Screens.click(dialog.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("操作成功"));
        Screens.waitFor(() -> !dialog.isShow());

        // the same record again: the server's answer shows and the dialog stays
        menu(text, "举报");
        ReportDialog again = reportDialog(chat);
        Screens.click(again.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("您已举报过该消息，请等待处理"));
        assertTrue(again.isShow());
        Screens.click(again.findViewById(R.id.close_iv));
        Screens.waitFor(() -> !again.isShow());

        // a reply of 李工 in the discussion
        String reply = "按规范必须送检 " + System.nanoTime();
        // The reply is seeded as user 1002 using the record's server id, and the test waits until
        // it reaches the chat row so the new discussion loads it.
        int recordId = records().get(position(text)).getRecordId();
        Api.getService(HostType.CHATROOM_JAVA).sendReply(recordId, 1002, reply, "").blockingFirst();
        Screens.waitFor(() -> records().get(position(text)).getReply() != null
                && records().get(position(text)).getReply().size() == 1);
        discuss(text);
        Screens.waitFor(() -> replies().size() == 1);
        Screens.click(replyRow(0).findViewById(R.id.item_more_v));
        Screens.clickText(discussion, "举报");
        ReportDialog ofReply = reportDialog(discussion);
        assertEquals("李工：" + reply, ((TextView) ofReply.findViewById(R.id.report_message_tv)).getText().toString());
        // The reply is reported with a different reason and, unlike the repeated record report,
        // succeeds and closes the dialog.
        Screens.click(ofReply.findViewById(R.id.rb4));
        Screens.click(ofReply.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("操作成功"));
        Screens.waitFor(() -> !ofReply.isShow());
    }
}
