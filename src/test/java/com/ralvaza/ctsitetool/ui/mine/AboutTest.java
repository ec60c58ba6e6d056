/*
 * Robolectric tests of the About screen. versionAndLinks opens it from the profile tab as user
 * 1001, then checks the current version, the newest version loaded afterwards with its dot, and
 * the three policy links, each of which starts a web screen with a url extra. The update test
 * starts About directly with storage permissions granted, opens the update dialog fragment, and
 * taps update. It then checks that the installer intent points through the file provider at the
 * downloaded package, and that the package's first zip entry holds the release text. text() and
 * f() read views from a given root or dialog.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.ui.setting.AboutActivity;
import com.ralvaza.ctsitetool.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: version, links, and the update offered, downloaded and handed to the installer (job 34). */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends ScreenTest {

    /**
     * Reads the text of the TextView with this id under root. The view must be a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void versionAndLinks() {
        Backend.loginAs(1001);
        // mineTab() builds a new main screen. The About row on it starts AboutActivity, which
        // Screens.start then opens.
        Screens.click(MineTest.mineTab().findViewById(R.id.set_about_gv));
        AboutActivity about = Screens.start(Screens.nextStarted());
        assertEquals("当前版本号 1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version_num));
        // The newest version arrives after the screen opens, so the test waits for it before
        // checking the dot.
        Screens.waitFor(() -> text(about.getWindow().getDecorView(), R.id.newst_version_tv).equals("1.1.0"));
        assertTrue(about.findViewById(R.id.right_point_view).isShown());

        TextView links = about.findViewById(R.id.tv_privacy_policy);
        // Span i is paired with urls[i], so the order getSpans returns has to match the array.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] urls = {"https://www.portal.example/mSinglePage?id=22", "https://www.portal.example/mSinglePage?id=19",
                "https://www.portal.example/mSinglePage?id=21"};
        assertEquals(urls.length, spans.length);
        for (int i = 0; i < spans.length; i++) {
            // Each span's click starts a web screen and passes its link in the url extra.
            spans[i].onClick(links);
            assertEquals(urls[i], Screens.nextStarted().getStringExtra("url"));
        }
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Backend.await();
        // Granting storage access up front means the download's permission checks pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutActivity about = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        Screens.waitFor(() -> text(about.getWindow().getDecorView(), R.id.newst_version_tv).equals("1.1.0"));
        Screens.click(about.findViewById(R.id.newst_version_cl));

        // A one-element array lets the lambda given to waitFor hand the found fragment back out,
        // since a lambda can only capture effectively final locals.
        DialogFragment[] offer = new DialogFragment[1];
        Screens.waitFor(() -> {
            for (Fragment f : about.getSupportFragmentManager().getFragments()) {
                // When several dialog fragments have views, the last one in the list is kept.
                if (f instanceof DialogFragment && f.getView() != null) offer[0] = (DialogFragment) f;
            }
            // Polling continues until the update dialog's content root is actually shown, not just
            // attached.
            return offer[0] != null && f(offer[0], R.id.update_content_root).isShown();
        });
        assertEquals("v1.1.0", text(offer[0].getView(), R.id.version_tip2));
        assertEquals("1.新增账号注销\n2.优化群聊图片上传", text(offer[0].getView(), R.id.update_content_tv));
        assertEquals("稍后再说", text(offer[0].getView(), R.id.update_btn_cancel));

        // Tapping update downloads the package and starts an ACTION_VIEW intent of the package
        // archive type.
        Screens.click(f(offer[0], R.id.update_btn));
        Intent install = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package the stand-in serves, kept in the app's files and shared through its file provider
        File apk = new File(FileHelper.getFilePath(), "ctsitetool_2.apk");
        // The intent's data has to match the file provider URI for the downloaded file exactly.
        assertEquals(FileProvider.getUriForFile(about, "com.ralvaza.ctsitetool.fileprovider", apk), install.getData());
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            ZipEntry entry = zip.getNextEntry();
            assertEquals("release.txt", entry.getName());
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // ZipInputStream stops reading at the end of the current entry, so transferTo copies
            // only release.txt.
            zip.transferTo(bytes);
            assertEquals("com.ralvaza.ctsitetool 1.1.0 (2)\n1.新增账号注销\n2.优化群聊图片上传",
                    new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Finds a view inside the dialog's own view, which must already exist.
     */
    private static View f(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }
}
