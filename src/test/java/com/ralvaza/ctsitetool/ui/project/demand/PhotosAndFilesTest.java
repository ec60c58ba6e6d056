/*
 * Tests photos, files and videos in group 3001's chat against the test backend, with camera and
 * media permissions granted before each test. Test media are written to the app's external files
 * directory: photos as small single-colour JPEGs and documents as repeating letters. They reach
 * the chat through the gallery panel, or through a faked answer to the system file picker. The
 * test then waits for a new last record of the expected content type. Uploads are checked by
 * downloading each stored url with OkHttp and comparing the bytes with the watermarked copy the
 * send left behind, found as the new files in the mark directory. The remaining tests open the
 * preview, download and player screens from a record's row.
 */
package com.ralvaza.ctsitetool.ui.project.demand;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvaza.ctsitetool.Backend;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.ScreenTest;
import com.ralvaza.ctsitetool.Screens;
import com.ralvaza.ctsitetool.api.HostType;
import com.ralvaza.ctsitetool.bean.ProjectChatBean;
import com.ralvaza.ctsitetool.ui.groupchat.GroupChatActivity;
import com.ralvaza.ctsitetool.View.ArcProgress;
import com.ralvaza.ctsitetool.api.Api;
import com.ralvaza.ctsitetool.ui.preview.PreviewActivity;
import com.ralvaza.ctsitetool.ui.project.FileDownloadActivity;
import com.ralvaza.ctsitetool.ui.video.SimplePlayerActivity;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.OpenFileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
        // Granted before every test, so the camera, gallery and file panels find the permissions
        // already held.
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

    /** Waits for a new last record of the content type and returns it. */
    private ProjectChatBean sent(int contentType, int before) {
        // Both conditions are needed: without the size check, an older last record of the same
        // type would satisfy the wait.
        Screens.waitFor(() -> records().size() > before && last().getContentType() == contentType);
        return last();
    }

    private ProjectChatBean last() {
        return records().get(records().size() - 1);
    }

    /** A photo as the camera or gallery leaves it, in the app's storage. */
    private static File photo(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // 64 by 48 pixels filled with one colour, so photos of different colours give different
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressed as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Sends the photo from the chat's gallery panel and returns its record. */
    private ProjectChatBean sendPhoto(File photo) {
        int before = records().size();
        Screens.pickInGallery(screen.findViewById(R.id.panel_xc), photo);
        // Content type 2 is a photo record.
        return sent(2, before);
    }

    /** A document in the app's storage. */
    private static File document(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        byte[] bytes = new byte[size];
        // Bytes cycle through the letters a to z, so index 27 holds b, giving known, non-empty
        // content of exactly size bytes.
        for (int i = 0; i < size; i++) bytes[i] = (byte) ('a' + i % 26);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Opens the chat's file panel and answers the system file picker with the file. */
    private void pickFile(File file) {
        Screens.click(screen.findViewById(R.id.panel_file));
        Intent picker = Screens.nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker is answered with RESULT_OK and the file's uri, as if the user had chosen it.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Clicks the view in the record's row. */
    private void clickInRow(ProjectChatBean record, int viewId) {
        // The row position comes from the record's index in the adapter data, so the record must
        // be there.
        Screens.click(Screens.row(list, records().indexOf(record)).findViewById(viewId));
    }

    /** The watermarked copies (PicWaterHelper writes them under FileHelper.getMarkPath()). */
    private static List<File> marks() {
        File[] files = new File(FileHelper.getMarkPath()).listFiles();
        // A missing directory counts as no marks. A fresh ArrayList is returned so callers can
        // call removeAll on it.
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    private static byte[] download(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status but 200 fails the test before the body is read.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    @Test
    public void photoSentInChatIsStoredAndReadableAtItsUrl() throws Exception {
        openChat();
        // The marks that exist before sending are kept, so the single one this send adds can be
        // singled out.
        List<File> marks = marks();
        ProjectChatBean record = sendPhoto(photo("site.jpg", Color.BLUE));
        assertEquals("site.jpg", record.getMessage());
        // The url is passed as the assertion message, so a failure shows it.
        assertTrue(record.getFileSrc(), record.getFileSrc().startsWith("https://files.example/example-bucket/"));
        List<File> marked = marks();
        marked.removeAll(marks);
        assertEquals(1, marked.size());
        // The stored bytes must equal the watermarked copy, not the original photo.
        assertArrayEquals(Files.readAllBytes(marked.get(0).toPath()), download(record.getFileSrc()));
    }

    @Test
    public void severalPhotosGoInOneRecord() throws Exception {
        openChat();
        List<File> marks = marks();
        int before = records().size();
        Screens.pickInGallery(screen.findViewById(R.id.panel_xc), photo("north.jpg", Color.RED), photo("south.jpg", Color.GREEN));

        ProjectChatBean record = sent(2, before);
        // Several photos share one record: their names, and their urls, are each joined by a pipe.
        assertEquals("north.jpg|south.jpg", record.getMessage());
        List<File> marked = marks();
        marked.removeAll(marks);
        List<String> expected = new ArrayList<>();
        // Arrays are turned into strings because List.remove compares with equals, and byte arrays
        // compare by identity.
        for (File mark : marked) expected.add(Arrays.toString(Files.readAllBytes(mark.toPath())));
        String[] urls = record.getFileSrc().split("\\|");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith("https://files.example/example-bucket/"));
            // remove returns false when a download matches no remaining mark, so the same content
            // behind both urls also fails.
            assertTrue(expected.remove(Arrays.toString(download(url))));
        }
    }

    @Test
    public void previewSavesTheImage() throws Exception {
        openChat();
        ProjectChatBean record = sendPhoto(photo("beam.jpg", Color.GRAY));
        clickInRow(record, R.id.content_iv);
        PreviewActivity preview = Screens.start(Screens.nextStarted());
        // A single image gives the count 1/1 in the title.
        assertEquals("预览(1/1)", ((TextView) preview.findViewById(R.id.title)).getText().toString());

        // The saved file is named after the url's last path segment.
        String name = record.getFileSrc().substring(record.getFileSrc().lastIndexOf('/') + 1);
        File saved = new File(FileHelper.getImagePath(), name);
        // Deleting first ensures the file checked below was written by this save.
        saved.delete();
        Screens.click(preview.findViewById(R.id.tv_left));
        byte[] stored = download(record.getFileSrc());
        // Saving can finish after the click returns. So the wait is on the length, and the bytes
        // are compared once it matches.
        Screens.waitFor(() -> saved.length() == stored.length);
        assertArrayEquals(stored, Files.readAllBytes(saved.toPath()));
        assertTrue(Screens.toastShown("图片已保存"));
    }

    @Test
    public void fileSentIsDownloadedAndOpened() throws Exception {
        openChat();
        File file = document("施工方案.pdf", 3000);
        int before = records().size();
        pickFile(file);
        // Content type 3 is a file record.
        ProjectChatBean record = sent(3, before);
        assertEquals("施工方案.pdf", record.getMessage());
        assertTrue(record.getFileSrc(), record.getFileSrc().startsWith("https://files.example/example-bucket/"));

        clickInRow(record, R.id.filename_dt);
        FileDownloadActivity download = Screens.start(Screens.nextStarted());
        View open = download.findViewById(R.id.openFile_tv);
        Screens.waitFor(open::isShown);
        // The progress arc reads 100 once the download has finished.
        assertEquals(100f, ((ArcProgress) download.findViewById(R.id.arc_progress1)).getProgress(), 0f);
        // 3000 bytes shown in kilobytes with two decimals: 3000 / 1024 is 2.93.
        assertEquals("2.93KB", ((TextView) download.findViewById(R.id.file_info_tv)).getText().toString());
        // The local copy lives in the chat file directory, named by OpenFileUtils.md5FileName of
        // the url.
        File local = new File(FileHelper.getChatFilePath(), OpenFileUtils.md5FileName(record.getFileSrc()));
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(local.toPath()));

        Screens.click(open);
        Intent view = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer gets a content uri from the app's file provider, not a file uri.
        assertEquals("content://com.ralvaza.ctsitetool.fileprovider/files/chat/" + local.getName(), view.getData().toString());
    }

    @Test
    public void fileOver50MbIsRefused() throws Exception {
        openChat();
        File big = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "全套图纸.pdf");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            // 50 MiB plus one byte, the smallest size over the limit. setLength makes the file
            // that long without writing its bytes.
            raf.setLength(50L * 1024 * 1024 + 1);
        }
        int before = records().size();
        pickFile(big);
        assertTrue(Screens.toastShown("暂不支持发送50M以上的文件"));
        // The refused file adds no record.
        assertEquals(before, records().size());
    }

    @Test
    public void downloadedFileGoneBeforeOpening() throws Exception {
        openChat();
        int before = records().size();
        pickFile(document("验收记录.txt", 500));
        ProjectChatBean record = sent(3, before);
        clickInRow(record, R.id.filename_dt);
        FileDownloadActivity download = Screens.start(Screens.nextStarted());
        View open = download.findViewById(R.id.openFile_tv);
        Screens.waitFor(open::isShown);

        // The downloaded copy is removed after the download finished, so opening finds no file.
        new File(FileHelper.getChatFilePath(), OpenFileUtils.md5FileName(record.getFileSrc())).delete();
        Screens.click(open);
        assertTrue(Screens.toastShown("文件不存在"));
    }

    /** Another member sends a file record from their phone, through the same API. */
    private void receive(int contentType, String url, String name) {
        // User 1002 sends to group 3001. The name becomes the message and the url becomes the file
        // source.
        Api.getService(HostType.CHATROOM_JAVA).sendMsg(Backend.record(1002, 3001, contentType, name, url)).blockingFirst();
        // The wait is on the last record's url, which nanoTime makes unique.
        Screens.waitFor(() -> url.equals(last().getFileSrc()));
    }

    @Test
    public void fileOfATypeThatCannotBeOpened() {
        openChat();
        receive(3, "https://files.example/example-bucket/" + System.nanoTime() + "_plan.dwg", "plan.dwg");

        clickInRow(last(), R.id.filename_dt);
        FileDownloadActivity download = Screens.start(Screens.nextStarted());
        // For this drawing file the download screen shows its cannot-open panel and hides the open
        // layout.
        assertTrue(download.findViewById(R.id.no_can_ll).isShown());
        assertEquals(View.GONE, download.findViewById(R.id.yes_can_cl).getVisibility());
    }

    @Test
    public void videoInChatPlays() {
        openChat();
        String url = "https://files.example/example-bucket/" + System.nanoTime() + "_pour.mp4";
        // Content type 4 is a video record.
        receive(4, url, "pour.mp4");
        clickInRow(last(), R.id.video_iv);
        SimplePlayerActivity player = Screens.start(Screens.nextStarted());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(url, video.getVideoURIString());
        // The player's video view holds the record's url and has been started.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
