/*
 * Robolectric tests of the SMS login screen, driving its fields and buttons the way a user would.
 * Before each test, open() builds a fresh LoginActivity, and the helpers type(),
 * typePhoneAndCode() and agreeAndLogIn() fill it in and tap through it. Each test then checks the
 * outcome: the activity started next, the user stored in UserHelper, toasts, the agreement dialog,
 * or the login tip dialog that tip() finds. The controller and login fields are shared by the
 * helpers, and login must be reassigned whenever the controller recreates the activity.
 */
package com.ralvaza.ctsitetool.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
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
import com.ralvaza.ctsitetool.View.dialog.LoginH5Dialog;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.utils.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ScreenTest {

    /**
     * Kept so a test can recreate the activity. After a recreate, login has to be reset from the
     * controller's new instance.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void open() {
        Backend.await();
        // Backend.await() runs first, so whatever it waits for is done before LoginActivity is
        // created, started and resumed by setup().
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Sends a code to the phone and types it, as a person reading the SMS would. */
    private void typePhoneAndCode(String phone) {
        type(R.id.user_account_et, phone);
        // The send-code click is handed to smsCode as an action, and the code it returns is typed
        // straight into the code field.
        String code = Backend.smsCode(phone, () -> Screens.click(login.findViewById(R.id.bnt_send_code)));
        type(R.id.user_code_et, code);
    }

    /** Ticks the agreement, types the phone and its code, and taps log in. */
    private void agreeAndLogIn(String phone) {
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The agreement box is ticked before the phone and code are entered, so tapping log in
        // skips the agreement dialog.
        typePhoneAndCode(phone);
        Screens.click(login.findViewById(R.id.user_login_btn));
    }

    @Test
    public void smsLoginAcceptingTheAgreementInTheDialogGoesToMain() {
        // The agreement is left unticked here on purpose, so that tapping log in brings up the
        // agreement dialog.
        typePhoneAndCode("13800000001");
        assertTrue(Screens.toastShown("验证码已发送"));
        // Once a code has been sent, the send button stays disabled.
        assertFalse(login.findViewById(R.id.bnt_send_code).isEnabled());

        Screens.click(login.findViewById(R.id.user_login_btn));
        MaterialDialog agreement = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(agreement.getContentView().getText().toString().contains("《隐私权政策》"));
        // Confirming the dialog both accepts the agreement and carries on with the login, with no
        // second tap.
        agreement.getActionButton(DialogAction.POSITIVE).performClick();

        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(1001, UserHelper.getUserId());
        assertEquals("张工", UserHelper.getUser().getNick_name());
    }

    @Test
    public void severalAccountsShowTheChoiceWhereFrozenRowsCannotBePicked() {
        // This phone number has more than one account, so login goes to the account list instead
        // of the main screen.
        agreeAndLogIn("13800000002");
        Intent choice = Screens.nextStarted();
        assertEquals(LoginAccountListActivity.class.getName(), choice.getComponent().getClassName());

        LoginAccountListActivity accounts = Screens.start(choice);
        RecyclerView list = accounts.findViewById(R.id.account_rv);
        // The list fills in later, so the test polls until the adapter holds both rows.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates child views only when it is laid out, and nothing lays it out
        // here, so it is measured and laid out by hand before getChildAt is used.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView frozenName = list.getChildAt(1).findViewById(R.id.account_name_tv);
        assertEquals("李工(旧账号)(UID1003)", frozenName.getText().toString());
        // The frozen row's name carries an extra label and is drawn in grey.
        assertEquals(Color.parseColor("#999999"), frozenName.getCurrentTextColor());

        // Tapping the frozen row leaves the list open; only the row below it, the active account,
        // finishes the list with RESULT_OK.
        Screens.click(list.getChildAt(1));
        assertFalse(accounts.isFinishing());
        Screens.click(list.getChildAt(0));
        Screens.waitFor(accounts::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(accounts).getResultCode());

        // The list's result is passed back to the login screen by hand. The login then finishes as
        // the picked account, whose id is 1002.
        shadowOf(login).receiveResult(choice, Activity.RESULT_OK, shadowOf(accounts).getResultIntent());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals(1002, UserHelper.getUserId());
    }

    @Test
    public void aNewAccountLogsInOnlyWhenTheLoginTipPageConfirms() {
        // A phone with no account yet gets the login tip page first, and no login happens until
        // that page confirms.
        agreeAndLogIn("13900000013");
        Screens.waitFor(() -> tip() != null);
        WebView page = tip().getView().findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.portal.example/mprompt?id="));
        // While the tip page is open, no screen has been started and no user is stored.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserHelper.isLogin());

        // the page's button calls Android.showToast()
        ((LoginH5Dialog) shadowOf(page).getJavascriptInterface("Android")).showToast();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The page is reloaded with the newly stored user's id at the end of the URL.
        assertEquals("https://www.portal.example/mprompt?id=" + UserHelper.getUserId(), shadowOf(page).getLastLoadedUrl());
        // For this phone, the new nickname ends with the number's last four digits.
        assertEquals("用户0013", UserHelper.getUser().getNick_name());
    }

    @Test
    public void theLoginTipPageShowsAgainWhenTheScreenIsRecreated() {
        agreeAndLogIn("13900000014");
        Screens.waitFor(() -> tip() != null);
        String url = shadowOf((WebView) tip().getView().findViewById(R.id.webView)).getLastLoadedUrl();

        // recreate() rebuilds the activity, so login is reassigned. tip() and the later asserts
        // must see the new instance.
        login = controller.recreate().get();
        Screens.waitFor(() -> tip() != null);
        // The restored dialog loads the same URL, and the user is still not logged in.
        assertEquals(url, shadowOf((WebView) tip().getView().findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(UserHelper.isLogin());
    }

    /**
     * Returns the first LoginH5Dialog whose view exists, or null when there is none yet. Callers
     * poll it through waitFor.
     */
    private LoginH5Dialog tip() {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginH5Dialog && f.getView() != null) return (LoginH5Dialog) f;
        }
        return null;
    }

    @Test
    public void phoneIsCheckedBeforeACodeIsSent() {
        // An empty phone and a malformed one are each refused with their own toast. The send
        // button stays enabled afterwards, so no code went out.
        Screens.click(login.findViewById(R.id.bnt_send_code));
        assertTrue(Screens.toastShown("请输入手机号"));
        type(R.id.user_account_et, "2380000000");
        Screens.click(login.findViewById(R.id.bnt_send_code));
        assertTrue(Screens.toastShown("请输入正确的手机号"));
        assertTrue(login.findViewById(R.id.bnt_send_code).isEnabled());
    }

    @Test
    public void loginNeedsAPhoneAndAFourCharacterCode() {
        // The login button needs both a phone and a code of exactly four characters. A code of
        // 1234 alone leaves it disabled, adding a phone enables it, and a five-character code
        // disables it again.
        type(R.id.user_code_et, "1234");
        assertFalse(login.findViewById(R.id.user_login_btn).isEnabled());
        type(R.id.user_account_et, "13800000001");
        assertTrue(login.findViewById(R.id.user_login_btn).isEnabled());
        type(R.id.user_code_et, "12345");
        assertFalse(login.findViewById(R.id.user_login_btn).isEnabled());
    }

    @Test
    public void wrongCodeIsRefused() {
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        typePhoneAndCode("13800000004");
        String code = ((EditText) login.findViewById(R.id.user_code_et)).getText().toString();
        // The typed code is picked to differ from the real one: if the sent code is 1111 it types
        // 2222, otherwise it types 1111.
        type(R.id.user_code_et, code.equals("1111") ? "2222" : "1111");
        Screens.click(login.findViewById(R.id.user_login_btn));
        assertTrue(Screens.toastShown("验证码错误或已失效"));
        // A refused code starts no screen and stores no user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserHelper.isLogin());
    }
}
