/*
 * Robolectric tests of the feedback screen, opened from the profile tab as user 1001 through
 * openFeedback(). One test attaches two picked pictures and submits valid text, then checks the
 * backend's log line and downloads each uploaded picture to compare its bytes. The other test
 * checks that text which is too short is refused and nothing is logged.
 */
package com.ralvaza.ctsitetool.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the profile tab (job 33). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ScreenTest {

    /**
     * Logs in, taps the feedback row, checks that the intent targets FeedbackActivity, and then
     * starts it.
     */
    private static FeedbackActivity openFeedback() {
        Backend.loginAs(1001);
        Screens.click(MineTest.mineTab().findViewById(R.id.set_feedback_gv));
        Intent next = Screens.nextStarted();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    @Test
    public void feedbackIsStoredWithItsImages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedbackActivity feedback = openFeedback();
        RecyclerView images = feedback.findViewById(R.id.imgListView);
        // Pictures are picked through the add button in row 0. Picking two of them raises the
        // adapter count to three.
        List<File> picked = Screens.pickPictures(feedback, Screens.row(images, 0).findViewById(R.id.add_pic_iv), "crack.png", "leak.png");
        assertEquals(3, images.getAdapter().getItemCount());

        // The nanoTime suffix makes the text unique, so Backend.logged matches only this run's
        // entry.
        String text = "群聊里的图片加载有点慢，希望能优化一下 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText(text);
        Screens.click(feedback.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("操作成功"));
        Screens.waitFor(feedback::isFinishing);

        List<String> stored = Backend.logged("feedback of 1001: " + text + " [");
        assertEquals(1, stored.size());
        // The regex keeps what sits between the last bracket pair, and split breaks it on the
        // literal bar. For example, "… [a|b]" becomes "a|b" and then {a, b}.
        String[] urls = stored.get(0).replaceAll(".*\\[(.*)]$", "$1").split("\\|");
        assertEquals(2, urls.length);
        for (int i = 0; i < urls.length; i++) {
            // The URLs come back in pick order, each ending with its picked file's name.
            assertTrue(urls[i].startsWith("https://files.example/demo-bucket/") && urls[i].endsWith("/" + picked.get(i).getName()));
            // Each URL is fetched for real, and the response is closed by try-with-resources.
            try (Response image = new OkHttpClient().newCall(new Request.Builder().url(urls[i]).build()).execute()) {
                assertArrayEquals(Files.readAllBytes(picked.get(i).toPath()), image.body().bytes());
            }
        }
    }

    @Test
    public void fewerThanFifteenCharactersAreRefused() {
        FeedbackActivity feedback = openFeedback();
        // Five characters, a space and at most three digits make nine characters at most, which is
        // under the fifteen-character minimum.
        String text = "图片加载慢 " + System.nanoTime() % 1000;
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText(text);
        Screens.click(feedback.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("请填写15~200字的反馈说明"));
        assertFalse(feedback.isFinishing());
        // A refused submission leaves no log entry for that text.
        assertEquals(0, Backend.logged("feedback of 1001: " + text + " [").size());
    }
}
