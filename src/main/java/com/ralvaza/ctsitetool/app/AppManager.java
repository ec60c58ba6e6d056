package com.ralvaza.ctsitetool.app;

import com.ralvaza.ctsitetool.base.SuperActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens: each SuperActivity adds itself on create and removes itself on
 * destroy.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final Stack<SuperActivity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(SuperActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(SuperActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * The screen opened last, or null when none is open.
     */
    public SuperActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public void finishAllActivity() {
        for (SuperActivity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
