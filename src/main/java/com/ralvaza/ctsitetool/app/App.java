package com.ralvaza.ctsitetool.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import com.ralvaza.ctsitetool.umeng.push.PushHelper;
import com.ralvaza.ctsitetool.utils.UserHelper;

/**
 * The application: keeps the instance, the screen size and the current activity for the rest of
 * the app.
 */
public class App extends Application {

    private static App instance;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcode's own start-up provider is not merged into this manifest, so it is started here.
        com.blankj.utilcode.util.Utils.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        // A stored login was agreed to at login, so a later launch starts the SDKs at once.
        if (UserHelper.isLogin()) {
            initSDKAfterAgreed();
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static FragmentActivity currentActivity() {
        return AppManager.getAppManager().currentActivity();
    }

    /**
     * Starts the SDKs that may run only after the user agreed to the privacy terms.
     */
    public void initSDKAfterAgreed() {
        PushHelper.preInit(this);
        PushHelper.init(this);
    }
}
