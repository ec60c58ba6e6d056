// Stand-in for the Umeng common SDK (com.umeng.commonsdk.utils), written from this app's calls; no statistics or network.
package com.umeng.commonsdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class UMUtils {

    private UMUtils() {
    }

    /**
     * Tells whether the calling process is the app's main process, i.e. its process name equals
     * the package name. When the process name cannot be found (no ActivityManager, or this pid is
     * not listed), the process counts as the main one.
     */
    public static boolean isMainProgress(Context context) {
        if (context == null) {
            return true;
        }
        String processName = null;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info != null && info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            processName = null;
        }
        return processName == null || processName.equals(context.getPackageName());
    }
}
