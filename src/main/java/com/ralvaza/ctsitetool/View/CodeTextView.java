/*
 * Disables the view for a 60-second countdown, passes each second's remaining time to
 * CodeListener.count, then re-enables the view and restores the text from prepare. setCodeListener
 * must come before startCount for the ticks to be reported.
 */
package com.ralvaza.ctsitetool.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code" button: startCount disables it for 60 s and reports each second to the
 * listener, then shows the listener's prepared text again.
 */
public class CodeTextView extends AppCompatTextView {

    private static final long COUNT_MILLIS = 60_000;
    private CodeListener codeListener;
    /**
     * This is null when no countdown was started or after cancleCount.
     */
    private CountDownTimer timer;

    public CodeTextView(Context context) {
        super(context);
    }

    public CodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCodeListener(CodeListener codeListener) {
        this.codeListener = codeListener;
        // The listener must be non-null here, because prepare is called without a check.
        setText(codeListener.prepare());
    }

    public void startCount() {
        // Any running countdown is stopped first so that two timers never drive the text; its
        // reset is then overridden by setEnabled(false).
        cancleCount();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (codeListener != null) {
                    codeListener.count(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // The timer field is not cleared here, so a later cancleCount resets the view once
                // more.
                reset();
            }
        }.start();
    }

    public void cancleCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            reset();
        }
    }

    private void reset() {
        setEnabled(true);
        if (codeListener != null) {
            setText(codeListener.prepare());
        }
    }

    public interface CodeListener {
        String prepare();

        void count(long millisUntilFinished);
    }
}
