/*
 * Robolectric tests of push handling. They cover storing the device token at login and deleting it
 * at logout, a push delivered while the app runs updating the tab badges and a project row, and a
 * tap that opens the group console or asks the user to log in. A further test covers a
 * vendor-channel tap through MfrMessageActivity. push builds the payload, and its nested custom
 * string carries the ids and badge counts the assertions check. The token test counts
 * Backend.logged lines before each action and waits for a new line, so lines from earlier runs
 * cannot satisfy it.
 */
package com.ralvaza.ctsitetool.umeng;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.ui.project.demand.ProjectDemandConsoleActivity;
import com.ralvaza.ctsitetool.ui.setting.SettingActivity;
import com.ralvaza.ctsitetool.umeng.mfr.MfrMessageActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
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

/** Device registration, delivered pushes and their taps (job 38). */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ScreenTest {

    /** A notification push as the backend sends it, for a group of project 2002 (城南学校体育馆改造). */
    private static String push(int groupType, int groupId) throws Exception {
        // The counts map to what the delivery test checks: groupBadge 6 on the project row,
        // tab1Badge 17 on the projects tab, tab2Badge 3 on the chats tab, and tab3Badge 0, which
        // hides the approvals badge.
        JSONObject custom = new JSONObject().put("projectId", 2002).put("groupId", groupId).put("demandId", 4003)
                .put("groupType", groupType).put("groupBadge", 6).put("title", "城南学校体育馆改造")
                .put("tab1Badge", 17).put("tab2Badge", 3).put("tab3Badge", 0);
        // custom is added as a JSON string, not as a nested object, so it is a quoted string
        // inside body.
        JSONObject body = new JSONObject().put("title", "城南学校体育馆改造").put("text", "李工: 防水卷材样品已送到。")
                .put("after_open", "go_custom").put("custom", custom.toString());
        return new JSONObject().put("display_type", "notification").put("body", body).toString();
    }

    @Test
    public void loginStoresTheDeviceTokenAndLogOutRemovesIt() throws Exception {
        Backend.await();
        // Logs in through the SMS-code form: the checkbox is ticked, the account is typed, and the
        // code Backend.smsCode returns after the send button is clicked is entered.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.user_account_et)).setText("13800000001");
        String code = Backend.smsCode("13800000001", () -> Screens.click(login.findViewById(R.id.bnt_send_code)));
        ((EditText) login.findViewById(R.id.user_code_et)).setText(code);
        // Earlier lines are counted first, so the wait below needs a line added by this login.
        int stored = Backend.logged("device token of 1001: ").size();
        Screens.click(login.findViewById(R.id.user_login_btn));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Screens.waitFor(() -> Backend.logged("device token of 1001: ").size() > stored);
        String token = PushAgent.getInstance(App.getInstance()).getRegistrationId();
        List<String> tokens = Backend.logged("device token of 1001: ");
        // The newest line must end with this device's registration id, which ties the stored token
        // to the current install.
        assertTrue(tokens.get(tokens.size() - 1).endsWith("device token of 1001: " + token));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView name = setting.findViewById(R.id.name_tv);
        Screens.waitFor(() -> name.getText().length() > 0);
        // The log line expected when this device's token is deleted for this user.
        String delete = "delete_device_token {device_token=" + token + ", user_id=1001}";
        int removed = Backend.logged(delete).size();
        Screens.click(setting.findViewById(R.id.exit_btn));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Logging out returns to the main screen, not to login, and leaves no stored user.
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertFalse(UserHelper.isLogin());
        Screens.waitFor(() -> Backend.logged(delete).size() > removed);
    }

    @Test
    public void aDeliveredMessageUpdatesTheTabBadgesAndTheProjectRow() throws Exception {
        Backend.loginAs(1001);
        // The push agent is used directly below without a splash screen, so the after-consent
        // setup is run here.
        App.getInstance().initSDKAfterAgreed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        TextView approvals = main.findViewById(R.id.tab_approval_badge);
        // The approvals badge must be visible before the push, so the assertFalse after it shows
        // that the push (tab3Badge 0) hid it.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10 && approvals.isShown());
        // The row is found by project title among the first 10; if the title is absent, row stays
        // -1 and the badge check fails.
        int row = -1;
        for (int i = 0; i < 10; i++) {
            TextView title = Screens.row(list, i).findViewById(R.id.title_tv);
            if (title.getText().toString().equals("城南学校体育馆改造")) row = i;
        }

        PushAgent.getInstance(main).deliver(main, push(1, 3003));
        TextView projects = main.findViewById(R.id.tab_project_badge);
        // 17 comes from tab1Badge in the payload.
        Screens.waitFor(() -> projects.getText().toString().equals("17"));
        assertEquals("3", ((TextView) main.findViewById(R.id.tab_chat_badge)).getText().toString());
        assertFalse(approvals.isShown());
        // The lambda below needs an effectively final copy of row.
        int at = row;
        // 6 comes from groupBadge in the payload.
        Screens.waitFor(() -> "6".equals(((TextView) Screens.row(list, at).findViewById(R.id.is_infobool_v)).getText().toString()));
    }

    @Test
    public void aTapOpensTheGroupConsoleOrAsksToLogIn() throws Exception {
        Backend.loginAs(1001);
        App app = App.getInstance();
        app.initSDKAfterAgreed();
        // deliver returns the UMessage, which the same agent then clicks like a notification tap.
        UMessage msg = PushAgent.getInstance(app).deliver(app, push(1, 3003));
        PushAgent.getInstance(app).click(app, msg);
        Intent console = Screens.nextStarted();
        // A groupType 1 push opens the demand console with the group, demand and title from
        // custom.
        assertEquals(ProjectDemandConsoleActivity.class.getName(), console.getComponent().getClassName());
        assertEquals(3003, console.getIntExtra("group_id", 0));
        assertEquals(4003, console.getIntExtra("demand_id", 0));
        assertEquals("城南学校体育馆改造", console.getStringExtra("title"));

        // With the stored data cleared, the same tap must lead to login instead.
        SpUtils.ClearData(); // as log out does
        PushAgent.getInstance(app).click(app, msg);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aVendorTapOfAGroupChatPushOpensTheGroupChatOverMain() throws Exception {
        Backend.loginAs(1001);
        // A vendor tap arrives as an intent whose body extra holds the whole payload, here with
        // groupType 3.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MfrMessageActivity.class).putExtra("body", push(3, 3003));
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, tap).setup().get();
        // The group chat is the first start; it must be flagged as coming from a personal chat and
        // carry the group id and title.
        Intent chat = Screens.nextStarted();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("is_from_peasonal_chat", false));
        assertEquals(3003, chat.getIntExtra("group_id", 0));
        assertEquals("城南学校体育馆改造", chat.getStringExtra("title"));
        // started last, above the main screen
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The vendor activity only routes the tap and must finish itself.
        assertTrue(activity.isFinishing());
    }
}
