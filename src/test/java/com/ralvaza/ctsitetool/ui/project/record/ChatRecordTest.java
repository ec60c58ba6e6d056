/*
 * Robolectric tests of the chat-record search screen, which is reached from the chats tab of the
 * main screen or from a group's member screen. The first test sends a message through the chat
 * API, searches for it as another logged-in user and follows the hit into the group chat, checking
 * the extras the tap passes. The second test searches one group's seeded records and checks their
 * order and paging. Each test sets the login through Backend before it starts any activity.
 */
package com.ralvaza.ctsitetool.ui.project.record;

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
import com.ralvaza.ctsitetool.bean.ChatRecordBean;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatFragment;
import com.ralvaza.ctsitetool.ui.project.ProjectMemberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Searching the chat records, of all one's groups or of one group (job 21). */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordTest extends ScreenTest {

    /**
     * Reads the text of the view with this id inside a list row; it throws ClassCastException if
     * that view is not a TextView and NullPointerException if the row has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSearchFromTheChatsTabFindsASentRecordAndOpensIt() {
        Backend.await();
        // The System.nanoTime suffix makes the message unique, so the search below matches only
        // the record sent in this run and not copies left by earlier runs.
        String sent = "屋面防水卷材复检合格 " + System.nanoTime();
        // blockingFirst waits for the send's first reply, so the record exists before the search
        // starts.
        Api.getService(HostType.CHATROOM_JAVA).sendMsg(Backend.record(1002, 3003, 1, sent, "")).blockingFirst();

        // This user id differs from the first argument given to Backend.record, so the search runs
        // as a member who did not send the message.
        Backend.loginAs(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tab_chat));
        // If more than one GroupChatFragment is attached, the last one wins; if there is none, tab
        // stays null and the click below throws NullPointerException.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupChatFragment) tab = f.getView();
        }
        Screens.click(tab.findViewById(R.id.search_iv));
        ChatRecordActivity search = Screens.start(Screens.nextStarted());
        RecyclerView list = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.et)).setText(sent.substring(sent.indexOf(' ') + 1));
        // Exactly one hit is expected; a second match from another record would keep this
        // condition false.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = Screens.row(list, 0);
        assertEquals(sent, text(row, R.id.content_tv));
        assertEquals("李工", text(row, R.id.name_tv));

        Screens.click(row);
        Intent next = Screens.nextStarted();
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        // The tap must open GroupChatActivity flagged as coming from a record, with the group id
        // used when sending and the project title.
        assertTrue(next.getBooleanExtra("is_from_record", false));
        assertEquals(3003, next.getIntExtra("group_id", 0));
        assertEquals("城南学校体育馆改造", next.getStringExtra("title"));
        GroupChatActivity chat = Screens.start(next);
        Screens.waitFor(() -> chat.findViewById(R.id.recycler) != null);
        RecyclerView records = chat.findViewById(R.id.recycler);
        // The chat must show the record whose id came with the intent and whose text is the sent
        // message; getIntExtra gives 0 if recordId is missing.
        Screens.waitFor(() -> shows(records, sent, next.getIntExtra("recordId", 0)));
    }

    @SuppressWarnings("unchecked")
    private static boolean shows(RecyclerView records, String message, int recordId) {
        // The chat can still be loading with no adapter set, so false lets waitFor check again.
        if (records.getAdapter() == null) return false;
        // Unchecked cast: the chat adapter is expected to hold ProjectChatBean items.
        for (ProjectChatBean record : ((BaseQuickAdapter<ProjectChatBean, ?>) records.getAdapter()).getData()) {
            // Both the id and the text must match, so another record with the same text does not
            // count.
            if (record.getRecordId() == recordId && message.equals(record.getMessage())) return true;
        }
        return false;
    }

    @Test
    public void aGroupsRecordsComePageByPageNewestFirst() {
        Backend.loginAs(1001);
        // Opens the member screen of group 3002 directly, without the screens that lead to it.
        ProjectMemberActivity members = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ProjectMemberActivity.class)
                .putExtra("group_id", 3002));
        Screens.click(members.findViewById(R.id.search_record_dt));
        ChatRecordActivity search = Screens.start(Screens.nextStarted());
        RecyclerView list = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.et)).setText("水电巡检");
        // Ten or more rows means at least the first page has loaded.
        Screens.waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Row 0 holds record 60, the highest number in the series, which shows the list runs
        // newest first.
        assertEquals("水电巡检第60条：线管预埋检查完毕。", text(Screens.row(list, 0), R.id.content_tv));
        // the load-more footer asks for the second page
        Screens.row(list, 10);
        // Twenty items is two full pages of 10.
        Screens.waitFor(() -> records(list).size() == 20);
        // Index 19 holds record 41: counting down from 60, 60 − 19 = 41. This shows the second
        // page follows the first with no gap and no overlap.
        assertEquals("水电巡检第41条：线管预埋检查完毕。", records(list).get(19));
    }

    @SuppressWarnings("unchecked")
    private static List<String> records(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (ChatRecordBean record : ((BaseQuickAdapter<ChatRecordBean, ?>) list.getAdapter()).getData()) {
            texts.add(record.getMessage());
        }
        return texts;
    }
}
