package com.ralvaza.ctsitetool;

import androidx.core.content.FileProvider;

import com.ralvaza.ctsitetool.app.AppManager;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each test starts as a fresh launch would: the screens that earlier tests left open (Robolectric
 * keeps the app's statics between tests) are closed, and the file provider forgets the folders of
 * an earlier test's storage (Robolectric gives each test its own).
 */
public abstract class ScreenTest {

    @Before
    public void closeEarlierScreens() throws ReflectiveOperationException {
        AppManager.getAppManager().finishAllActivity();
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
