/*
 * Robolectric tests of the profile tab, the user and settings screens, logging out, and closing an
 * account. mineTab() builds a new main screen on each call and returns its profile fragment's
 * view; the About and feedback tests use it too. Users come from Backend.loginAs or
 * Backend.newUser. The tests check masked phone numbers, the avatar by its centre pixel, the
 * settings links and confirmation dialogs, lines logged by Backend, and whether UserHelper still
 * holds a user.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.ui.setting.AboutActivity;
import com.ralvaza.ctsitetool.ui.setting.SettingActivity;
import com.ralvaza.ctsitetool.ui.setting.SignoutAcitivty;
import com.ralvaza.ctsitetool.ui.web.WebActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab, settings, log out and closing the account (jobs 30, 35-37). */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ScreenTest {

    /** Starts the main screen and opens its fourth tab; returns the tab's view. */
    static View mineTab() {
        // A new MainActivity on each call means the tab shows whatever is stored at that moment,
        // such as after the data is cleared.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.tab_mine));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        // Fails the test when no MineFragment exists after the tab is tapped.
        throw new AssertionError("no mine tab");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheStoredUserAndTheNewerVersionDot() {
        Backend.loginAs(1001);
        View mine = mineTab();
        // The name shows as the nickname followed by the UID in brackets, and it appears only once
        // loaded, so the test waits.
        Screens.waitFor(() -> text(mine, R.id.name_tv).equals("张工(UID1001)"));
        assertEquals("138****0001", text(mine, R.id.phone_tv));
        // the stand-in's newest release (1.1.0, code 2) is newer than the app's 1.0.0
        Screens.waitFor(() -> mine.findViewById(R.id.right_point_view).isShown());
        assertEquals("张工", UserHelper.getUser().getNick_name());

        // Once the stored data is cleared, a new tab shows the go-to-login prompt, hides the
        // phone, and opens LoginActivity when tapped.
        SpUtils.ClearData();
        View loggedOut = mineTab();
        assertEquals("去登录", text(loggedOut, R.id.name_tv));
        assertFalse(loggedOut.findViewById(R.id.phone_tv).isShown());
        Screens.click(loggedOut.findViewById(R.id.user_info_ll));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    /** The colour at the middle of what the image view shows, once it shows a picture. */
    private static int middle(View image) {
        // Returns 0 until a bitmap is shown, so waitFor simply keeps polling. For a 200×100 bitmap
        // the pixel read is (100, 50).
        Drawable shown = ((ImageView) image).getDrawable();
        if (!(shown instanceof BitmapDrawable)) return 0;
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void avatarChangeIsStoredAndShownAgainAfterARestart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        UserBean fresh = Backend.newUser();
        String phone = fresh.getSafePhone();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The mask keeps the first three digits and everything from index 7. An 11-digit number
        // therefore becomes 3 digits, 4 stars and 4 digits.
        Screens.waitFor(() -> Screens.shows(user.findViewById(R.id.set_phone_gv), phone.substring(0, 3) + "****" + phone.substring(7)));
        Screens.pickPictures(user, user.findViewById(R.id.head_iv), "head.png");
        // the picked picture is (0, 120, 200) all over
        Screens.waitFor(() -> middle(user.findViewById(R.id.head_iv)) == Color.rgb(0, 120, 200));

        // A new main screen shows the changed avatar again, and the stored head-image URL ends
        // with the picked file's name.
        View mine = mineTab();
        Screens.waitFor(() -> middle(mine.findViewById(R.id.user_head_uv)) == Color.rgb(0, 120, 200));
        assertTrue(UserHelper.getHeadImg().startsWith("https://files.example/demo-bucket/"));
        assertTrue(UserHelper.getHeadImg().endsWith("/head.png"));
    }

    @Test
    public void settingsFromTheTabOpenAboutPrivacySdkListAndAskBeforeExit() {
        Backend.loginAs(1001);
        View mine = mineTab();
        Screens.click(mine.findViewById(R.id.set_account_gv));
        SettingActivity settings = Screens.start(Screens.nextStarted());
        // Settings shows the same name and masked phone as the profile tab, after they load.
        Screens.waitFor(() -> text(settings.getWindow().getDecorView(), R.id.name_tv).equals("张工(UID1001)"));
        assertEquals("138****0001", ((TextView) settings.findViewById(R.id.phone_tv)).getText().toString());

        Screens.click(settings.findViewById(R.id.set_about_gv));
        assertEquals(AboutActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.click(settings.findViewById(R.id.set_privary_gv));
        Intent web = Screens.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.portal.example/mSinglePage?id=20", web.getStringExtra("url"));
        Screens.click(settings.findViewById(R.id.set_third_gv));
        assertEquals("https://www.portal.example/mSinglePage?id=21", Screens.nextStarted().getStringExtra("url"));

        // Tapping exit only asks for confirmation. The dialog is checked but not answered.
        Screens.click(settings.findViewById(R.id.exit_btn));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出工地助手吗?", ask.getContentView().getText().toString());
    }

    @Test
    public void logOutDeletesTheDeviceTokenClearsTheUserAndGoesToMain() {
        Backend.loginAs(1002);
        // The expected log line holds the device's push registration id and the user id.
        String deleted = "POST /chat/push/delete_device_token {device_token="
                + PushAgent.getInstance(App.getInstance()).getRegistrationId() + ", user_id=1002}";
        // Counting before and after lets the check pass even when earlier runs logged the same
        // line.
        int before = Backend.logged(deleted).size();
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Screens.waitFor(() -> Screens.shows(user.findViewById(R.id.set_phone_gv), "138****0002"));
        Screens.click(user.findViewById(R.id.exit_btn));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertFalse(UserHelper.isLogin());
        // Confirming logout deletes the device token exactly once, clears the user and goes to the
        // main screen.
        assertEquals(before + 1, Backend.logged(deleted).size());
    }

    /** From the user screen: the close-account row, its warning, then the close-account screen. */
    private static SignoutAcitivty openSignout(String maskedPhone) {
        // Waits for the masked phone, taps the close-account row and confirms its warning. It
        // returns the close-account screen after checking that the screen shows the same masked
        // phone.
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        Screens.waitFor(() -> Screens.shows(user.findViewById(R.id.set_phone_gv), maskedPhone));
        Screens.click(user.findViewById(R.id.set_signout_gv));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        SignoutAcitivty signout = Screens.start(Screens.nextStarted());
        assertEquals(maskedPhone, ((TextView) signout.findViewById(R.id.phone_tv)).getText().toString());
        return signout;
    }

    @Test
    public void closeAccountRefusesAnEmptyAndAWrongCodeThenTheRightOneClosesIt() {
        UserBean fresh = Backend.newUser();
        String phone = fresh.getSafePhone();
        SignoutAcitivty signout = openSignout(phone.substring(0, 3) + "****" + phone.substring(7));
        EditText code = signout.findViewById(R.id.et_verification);
        // An empty code and a wrong code are each refused with a toast before the right code is
        // tried.
        Screens.click(signout.findViewById(R.id.bt1));
        assertTrue(Screens.toastShown("请输入验证码"));

        String sent = Backend.smsCode(phone, () -> Screens.click(signout.findViewById(R.id.bnt_send_code)));
        // The wrong code is picked to differ from the sent one: if the sent code is 1234 it types
        // 4321, otherwise it types 1234.
        code.setText(sent.equals("1234") ? "4321" : "1234");
        Screens.click(signout.findViewById(R.id.bt1));
        assertTrue(Screens.toastShown("验证码错误或已失效"));

        code.setText(sent);
        Screens.click(signout.findViewById(R.id.bt1));
        // the closed account's device token can no longer be deleted; the app logs out all the same
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // After closing, the app is logged out, and asking the server for that user returns code
        // 400.
        assertFalse(UserHelper.isLogin());
        // the closed account is gone: its own login check (as at start-up) fails
        assertEquals(400, Api.getService(HostType.USER).getUserInfo(fresh.getUserId()).blockingFirst().getCode());
    }

    @Test
    public void closeAccountWithAnOrderUnderWayShowsItsReasons() {
        // User 1004 has an order under way, so even the right code leads only to a dialog listing
        // the reasons, and the user stays logged in.
        Backend.loginAs(1004);
        SignoutAcitivty signout = openSignout("138****0004");
        String sent = Backend.smsCode("13800000004", () -> Screens.click(signout.findViewById(R.id.bnt_send_code)));
        ((EditText) signout.findViewById(R.id.et_verification)).setText(sent);
        Screens.click(signout.findViewById(R.id.bt1));
        // The reasons dialog appears after the request, so the test polls until the newest
        // dialog's text has the expected opening.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("检测到"));
        assertEquals("检测到您的账户存在以下情况，请您联系客服处理。\n1、账户内有交易中的订单：钢结构吊装订单",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(UserHelper.isLogin());
    }
}
