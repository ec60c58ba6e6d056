/*
 * Drives the app headlessly under Robolectric and prints a text outline of each screen it reaches.
 * run gets the launch intent from the package manager, starts that activity through Screens.start
 * and idles the main looper so that posted work and layout run. It then prints the window's
 * visible texts and the texts of any dialog fragments that have a view. Screens.nextStarted
 * supplies the next intent the app asked for. Its timeout, or the cap on screens, ends the walk.
 */
package com.ralvaza.ctsitetool.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralvaza.ctsitetool.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the README's start command (not a test): starts the manifest's launcher
 * activity, lets the main looper run, starts each screen the app asks for, and prints what each
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of five stops a chain of screens that keep starting others. A package with no
        // launch intent skips the loop entirely.
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Activity activity = Screens.start(intent);
            shadowOf(Looper.getMainLooper()).idle();
            print(activity);
            try {
                intent = Screens.nextStarted();
            } catch (AssertionError nothingStarted) {
                intent = null;
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A dialog fragment's content sits in its own dialog window, outside the decor
                // view printed above, so it is printed one step deeper under a marker.
                if (f instanceof DialogFragment && f.getView() != null) {
                    System.out.println("  -- dialog");
                    printTexts(f.getView(), "    ");
                }
            }
        }
    }

    private static void printTexts(View view, String indent) {
        // An invisible or gone view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint in brackets, so an empty input prints its hint,
            // and a view with neither prints nothing.
            if (text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint != null) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
