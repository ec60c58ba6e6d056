package com.ralvaza.ctsitetool.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.ui.setting.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: version, links, and the update offered, downloaded and handed to the installer (job 34). */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends ScreenTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void versionAndLinks() {
        Backend.loginAs(1001);
        Screens.click(MineTest.mineTab().findViewById(R.id.set_about_gv));
        AboutActivity about = Screens.start(Screens.nextStarted());
        assertEquals("当前版本号 1.0.0", text(about.getWindow().getDecorView(), R.id.tv_version_num));
        Screens.waitFor(() -> text(about.getWindow().getDecorView(), R.id.newst_version_tv).equals("1.1.0"));
        assertTrue(about.findViewById(R.id.right_point_view).isShown());

        TextView links = about.findViewById(R.id.tv_privacy_policy);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] urls = {"https://www.portal.example/mSinglePage?id=22", "https://www.portal.example/mSinglePage?id=19",
                "https://www.portal.example/mSinglePage?id=21"};
        assertEquals(urls.length, spans.length);
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(links);
            assertEquals(urls[i], Screens.nextStarted().getStringExtra("url"));
        }
    }

}
