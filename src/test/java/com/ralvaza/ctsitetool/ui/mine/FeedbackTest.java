package com.ralvaza.ctsitetool.ui.mine;

import android.content.Intent;
import android.widget.EditText;

import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Feedback from the profile tab (job 33). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends ScreenTest {

    private static FeedbackActivity openFeedback() {
        Backend.loginAs(1001);
        Screens.click(MineTest.mineTab().findViewById(R.id.set_feedback_gv));
        Intent next = Screens.nextStarted();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity feedback = openFeedback();
        String text = "群聊里的图片加载有点慢，希望能优化一下 " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText(text);
        Screens.click(feedback.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("操作成功"));
        Screens.waitFor(feedback::isFinishing);
        assertEquals(1, Backend.logged("feedback of 1001: " + text + " []"));
    }

    @Test
    public void fewerThanFifteenCharactersAreRefused() {
        FeedbackActivity feedback = openFeedback();
        String text = "图片加载慢 " + System.nanoTime() % 1000;
        ((EditText) feedback.findViewById(R.id.feedback_et)).setText(text);
        Screens.click(feedback.findViewById(R.id.commit_btn));
        assertTrue(Screens.toastShown("请填写15~200字的反馈说明"));
        assertFalse(feedback.isFinishing());
        assertEquals(0, Backend.logged("feedback of 1001: " + text + " []"));
    }
}
