/*
 * Copies an image file into the shared gallery. It inserts a new MediaStore image entry with the
 * file's name and a JPEG type, streams the bytes into it, and shows a toast about the outcome.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saved images, put into the phone's gallery.
 */
public class ImageHelper {

    /**
     * Copies the image file into the gallery (MediaStore) and tells the user.
     */
    public static void saveFile2SdCard(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert returns the new entry's Uri, or null when no entry was made; in that case no
            // bytes are copied.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (out != null && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            MyToastUtils.showShort("图片已保存");
        } catch (Exception e) {
            e.printStackTrace();
            MyToastUtils.showShort("图片保存失败");
        }
    }
}
