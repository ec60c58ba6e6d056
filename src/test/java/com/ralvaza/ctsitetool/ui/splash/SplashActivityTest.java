/*
 * Robolectric tests of how the splash screen routes the user on first and later launches. On a
 * first launch the consent dialog appears. Agreeing with no stored user leads to login, and
 * refusing leads to the main screen, after which a later launch skips the dialog. launchLoggedInAs
 * marks consent as handled and stores a user holding only an id. The tests expect user 1001 to be
 * refreshed and sent to the main screen, and user 1003 to be cleared and sent to login.
 */
package com.ralvaza.ctsitetool.ui.splash;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.ui.MainActivity;
import com.ralvaza.ctsitetool.bean.UserBean;
import com.ralvaza.ctsitetool.ui.login.LoginActivity;
import com.ralvaza.ctsitetool.utils.SpUtils;
import com.ralvaza.ctsitetool.utils.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ScreenTest {

    /**
     * Returns the view of the first DialogFragment whose dialog is showing, or null when none is
     * showing; the refuse test relies on that null for the second launch.
     */
    private static View consentDialog(SplashActivity splash) {
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsConsentAndAgreeWithoutLoginGoesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View dialog = consentDialog(splash);
        assertNotNull("consent dialog shown", dialog);
        String text = ((TextView) dialog.findViewById(R.id.tip_tv)).getText().toString();
        // The text is passed as the assertion message, so a failure prints what the dialog really
        // said; both agreement titles must appear in it.
        assertTrue(text, text.contains("《示例科技平台服务协议》") && text.contains("《隐私权政策》"));

        // Agreeing with no stored user must start LoginActivity and finish the splash.
        dialog.findViewById(R.id.agree_tv).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A later launch with a stored login: the user is asked for again before MainActivity. */
    private static Intent launchLoggedInAs(int userId) {
        Backend.await();
        // Marks the consent dialog as already handled, so the splash goes straight to the
        // stored-login path.
        SpUtils.putBooleanWithNoClean("is_show_protocol_dialog_gdb", false);
        // The stored user carries only an id and no nickname, so a nickname read back later proves
        // the splash replaced it with a refreshed user.
        UserBean stored = new UserBean();
        stored.setUserId(userId);
        UserHelper.saveUser2Local(stored);
        // setup takes the splash through create, start and resume, which is when it starts the
        // next screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Screens.nextStarted();
    }

    @Test
    public void autoLoginRefreshesTheStoredUserAndGoesToMain() {
        Intent next = launchLoggedInAs(1001);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The nickname can only come from the refreshed user, since the stored bean had none.
        assertEquals("张工", UserHelper.getUser().getNick_name());
    }

    @Test
    public void refusedAutoLoginClearsTheStoredUserAndGoesToLogin() {
        Intent next = launchLoggedInAs(1003);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A refused auto-login must leave no stored user behind.
        assertFalse(UserHelper.isLogin());
    }

    @Test
    public void refuseGoesToMainAndTheNextLaunchSkipsTheDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This needs the dialog to be showing; if it is not, consentDialog returns null and this
        // line throws NullPointerException.
        consentDialog(splash).findViewById(R.id.refuse_tv).performClick();
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        Screens.start(new Intent(splash, MainActivity.class));

        // A second launch in the same test, after the refusal, must show no dialog and go straight
        // to the main screen.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, consentDialog(again));
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
