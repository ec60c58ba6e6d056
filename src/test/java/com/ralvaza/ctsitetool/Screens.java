package com.ralvaza.ctsitetool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests need of the host: run the main looper while background work (timers, requests)
 * finishes, and start the screen that the app asked for.
 */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static long lastClick;

    /**
     * Clicks the view once the looper has run what is pending (click debouncing included) and
     * the app's double-click window (500 ms, kept across screens) has passed.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        long wait = lastClick + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a toast with the text shows (now or within the wait). */
    public static boolean toastShown(String text) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                if (toast.getView() != null && text.equals(texts(toast.getView()))) {
                    return true;
                }
            }
            // utilcode's toast may also come as a view of its own in a window
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (find(window, text) != null) {
                    return true;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Lays the list out on a phone-sized screen and returns its row view at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Clicks the list row (or, outside a list, the view) that shows the text, in the activity's window. */
    public static void clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        while (found.getParent() instanceof View && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        click(found.getParent() instanceof RecyclerView ? found : find(activity.getWindow().getDecorView(), text));
    }

    /** Whether the view or one of its children is a shown text view with the text. */
    public static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the next screen the app starts, and returns its intent. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen of the intent, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps the view that opens the picture gallery (PictureSelector), picks the pictures there and
     * taps its complete button, as a user would. Returns the gallery screen, which hands the picks
     * to the app's result callback or keeps them as its activity result.
     */
    public static FragmentActivity pickInGallery(View opener, File... pictures) {
        forgetGalleryOpening();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(opener);
        FragmentActivity gallery = start(nextStarted());
        PictureCommonFragment fragment = null;
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof PictureCommonFragment) fragment = (PictureCommonFragment) f;
        }
        for (File picture : pictures) {
            fragment.confirmSelect(LocalMedia.generateLocalMedia(gallery, picture.getAbsolutePath()), false);
        }
        click(gallery.findViewById(com.luck.picture.lib.R.id.ps_complete_select));
        forgetGalleryOpening();
        return gallery;
    }

    /**
     * Picks new pictures of the names (one colour each, in the app's storage) in the gallery that
     * the opener opens for the caller's activity result, and hands the result to the caller.
     * Returns the pictures' files.
     */
    public static List<File> pickPictures(Activity caller, View opener, String... names) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            File file = new File(caller.getExternalFilesDir(null), names[i]);
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            files.add(file);
        }
        FragmentActivity gallery = pickInGallery(opener, files.toArray(new File[0]));
        shadowOf(caller).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return files;
    }

    /**
     * The gallery opens only 600 ms after its last opening by the device clock. Robolectric
     * restarts that clock for each test, while the gallery keeps its last time in a static: it is
     * forgotten, as a new app process would, so that no test blocks another's.
     */
    private static void forgetGalleryOpening() {
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
