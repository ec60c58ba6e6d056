/*
 * Suppresses rapid repeat clicks through one shared instance that remembers the last clicked view
 * id and the time of the last accepted click. Callers ask isDoubleClick before handling a click
 * and skip their handler when it returns true; both overloads share one lastClickTime.
 */
package com.ralvaza.ctsitetool.utils;

import android.view.View;

import com.blankj.utilcode.util.LogUtils;

import java.util.Calendar;

/**
 * 防止View被连续点击的工具类
 */
public class DoubleClickUtils {
    private static DoubleClickUtils instance;
    private int id = -1;
    int MIN_CLICK_DELAY_TIME = 500;
    long lastClickTime = 0;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static DoubleClickUtils getInstance() {
        if (instance == null) {
            synchronized (DoubleClickUtils.class) {
                if (instance == null) {
                    instance = new DoubleClickUtils();
                }
            }
        }

        return instance;
    }


    public boolean isDoubleClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        // Views without an id are never treated as double clicks.
        if (viewId == View.NO_ID) {
            return false;
        }
        // A click on a different view restarts the timer and is not reported as a double click,
        // even if it comes within 500 ms of the previous click.
        if (id != viewId) {
            LogUtils.d("第一次点击未触发" + "lastClickTime :" + lastClickTime + " currentTime: " + currentTime);
            id = viewId;
            lastClickTime = currentTime;
            return false;
        }
        // Example: last accepted click at 1000 ms and this one at 1400 ms gives a gap of 400,
        // which is not above 500, so it is reported and lastClickTime stays at 1000. A gap of
        // exactly 500 also counts as a double click.
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            LogUtils.d("点击未触发" + "lastClickTime :" + lastClickTime + " currentTime: " + currentTime);
            lastClickTime = currentTime;
            return false;
        }
        LogUtils.d("间隔时间：" + (currentTime - lastClickTime));
        return true;
    }


    public boolean isDoubleClick() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Zero means no click has been recorded yet, so the first call only stores the time.
        if (lastClickTime == 0) {
            lastClickTime = currentTime;
            return false;
        }
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

}
