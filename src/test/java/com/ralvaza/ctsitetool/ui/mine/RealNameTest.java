/*
 * Drives real-name verification through Robolectric screens against the test backend: a freshly
 * created user opens the form from the profile tab, submits a name and ID number, and the same
 * profile row then leads to the result screen instead. The openForm helper waits for the profile
 * to show the user's masked phone before clicking, so the click acts on loaded user data. The
 * second test covers the form's own checks, which toggle the commit button, and a number the form
 * accepts but the server rejects.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Real-name verification from the profile tab and its result screen (job 32). */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends ScreenTest {

    /**
     * Keeps the first three characters and everything from index 7 on, putting four asterisks in
     * place of indices 3 to 6; for "13812345678" it gives "138****5678". A phone shorter than 7
     * characters makes substring throw.
     */
    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Opens the form from the profile tab's real-name row, as a new user who is not verified. */
    private static RealNameActivity openForm(UserBean user, View mine) {
        // The row only holds the masked phone once the user's profile has arrived, so the click
        // below is made on loaded data.
        Screens.waitFor(() -> ((TextView) mine.findViewById(R.id.phone_tv)).getText().toString().equals(masked(user.getSafePhone())));
        Screens.click(mine.findViewById(R.id.set_realname_gv));
        Intent next = Screens.nextStarted();
        // A new user is not verified yet, so the row must start the form and not the result
        // screen.
        assertEquals(RealNameActivity.class.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    @Test
    public void verificationIsAcceptedAndItsStateShown() {
        UserBean user = Backend.newUser();
        RealNameActivity form = openForm(user, MineTest.mineTab());
        // The form shows the phone unmasked, unlike the profile and the result screen.
        assertEquals(user.getSafePhone(), ((TextView) form.findViewById(R.id.phone_tv)).getText().toString());
        ((EditText) form.findViewById(R.id.realname_et)).setText("赵六");
        ((EditText) form.findViewById(R.id.idcard_et)).setText("11010519491231002x");
        Screens.click(form.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("操作成功"));
        // After the success toast the form closes itself; the test waits for that before going
        // back to the profile.
        Screens.waitFor(form::isFinishing);

        // once the profile has loaded, its real-name row opens the result
        View again = MineTest.mineTab();
        // The new profile view loads its data again; once the phone shows, the row is expected to
        // start the result screen rather than the form.
        Screens.waitFor(() -> ((TextView) again.findViewById(R.id.phone_tv)).getText().length() > 0);
        Screens.click(again.findViewById(R.id.set_realname_gv));
        RealAuthResultActivity result = Screens.start(Screens.nextStarted());
        assertTrue(result.findViewById(R.id.gdb_auth_ll).isShown());
        assertEquals(masked(user.getSafePhone()), ((TextView) result.findViewById(R.id.phone_tv)).getText().toString());
        // The result keeps only the first character of the name, and the ID's trailing "x" typed
        // on the form comes back upper-cased.
        assertEquals("赵*", ((TextView) result.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) result.findViewById(R.id.idcard_tv)).getText().toString());
    }

    @Test
    public void nameAndIdChecksOfTheFormAndTheServer() {
        UserBean user = Backend.newUser();
        RealNameActivity form = openForm(user, MineTest.mineTab());
        EditText name = form.findViewById(R.id.realname_et);
        EditText id = form.findViewById(R.id.idcard_et);
        View commit = form.findViewById(R.id.commit_btn);

        name.setText("钱七");
        // Sixteen characters cannot be a full eighteen-character ID, so the form flags it and
        // disables commit before anything is sent.
        id.setText("4403041990010112");
        assertTrue(form.findViewById(R.id.idcard_error_tv).isShown());
        assertFalse(commit.isEnabled());
        id.setText("440304199001011233");
        assertFalse(form.findViewById(R.id.idcard_error_tv).isShown());
        assertTrue(commit.isEnabled());
        // A name of blanks alone is refused even though the ID is now valid.
        name.setText("  ");
        assertTrue(form.findViewById(R.id.realname_error_tv).isShown());
        assertFalse(commit.isEnabled());

        // well formed, but the check character does not fit the number
        name.setText("钱七");
        // Differs from the accepted number only in its last character, so the form enables commit
        // and only the server's answer rejects it, leaving the form open.
        id.setText("440304199001011234");
        Screens.click(commit);
        assertTrue(Screens.toastShown("身份证号码有误"));
        assertFalse(form.isFinishing());
    }
}
