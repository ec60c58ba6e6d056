package com.ralvaza.ctsitetool;

import com.ralvaza.ctsitetool.app.AppManager;

import org.junit.Before;

/**
 * Each test starts as a fresh launch would: the screens that earlier tests left open (Robolectric
 * keeps the app's statics between tests) are closed.
 */
public abstract class ScreenTest {

    @Before
    public void closeEarlierScreens() {
        AppManager.getAppManager().finishAllActivity();
    }
}
