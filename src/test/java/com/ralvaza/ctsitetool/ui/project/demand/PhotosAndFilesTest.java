package com.ralvaza.ctsitetool.ui.project.demand;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.utils.FileHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos and files in the group chat, their preview, download and opening (jobs 14-16). */
@RunWith(RobolectricTestRunner.class)
public class PhotosAndFilesTest extends ScreenTest {

    private GroupChatActivity screen;
    private RecyclerView list;

    @Before
    public void grantPermissions() {
        // PictureSelector takes a tap within 600 ms of the last one (of boot time at first) for a double tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    private void openChat() {
        Backend.loginAs(1001);
        screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", 3001).putExtra("title", "订单群"));
        Screens.waitFor(() -> screen.findViewById(R.id.recycler) != null);
        list = screen.findViewById(R.id.recycler);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @SuppressWarnings("unchecked")
    private List<ProjectChatBean> records() {
        return ((BaseQuickAdapter<ProjectChatBean, ?>) list.getAdapter()).getData();
    }

    /** The newest record of the type whose file is at a URL that no earlier record had. */
    private ProjectChatBean sent(int contentType, int before) {
        Screens.waitFor(() -> records().size() > before && last().getContentType() == contentType);
        return last();
    }

    private ProjectChatBean last() {
        return records().get(records().size() - 1);
    }

    /** A photo as the camera or gallery leaves it, in the app's storage. */
    private static File photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The gallery the app opened: the user picks the photos and taps its complete button. */
    private void pickInGallery(File... photos) {
        Intent opened = Screens.nextStarted();
        FragmentActivity gallery = Screens.start(opened);
        PictureCommonFragment fragment = null;
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof PictureCommonFragment) fragment = (PictureCommonFragment) f;
        }
        for (File photo : photos) {
            fragment.confirmSelect(LocalMedia.generateLocalMedia(gallery, photo.getAbsolutePath()), false);
        }
        Screens.click(gallery.findViewById(R.id.ps_complete_select));
    }

    /** The watermarked copy last written (PicWaterHelper writes them under FileHelper.getMarkPath()). */
    private static File newestMark() {
        File newest = null;
        for (File f : new File(FileHelper.getMarkPath()).listFiles()) {
            if (newest == null || f.lastModified() >= newest.lastModified()) newest = f;
        }
        return newest;
    }

    private static byte[] download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void photoSentInChatIsStoredAndReadableAtItsUrl() throws Exception {
        openChat();
        int before = records().size();
        File photo = photo("site.jpg", Color.BLUE);
        Screens.click(screen.findViewById(R.id.panel_xc));
        pickInGallery(photo);

        ProjectChatBean record = sent(2, before);
        assertTrue(record.getFileSrc(), record.getFileSrc().startsWith("https://files.example/example-bucket/"));
        byte[] stored = download(record.getFileSrc());
        assertArrayEquals(Files.readAllBytes(newestMark().toPath()), stored);
    }
}
