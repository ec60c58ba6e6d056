/*
 * Gives the picture selector a watermark step for picked photos. The listener it returns loads
 * each local, non-video image through Glide at 0.6 of its size and stamps the time view on it with
 * ImageWaterUtil.createWaterMaskRightBottom. It then compresses the result to JPEG at quality 60
 * and writes it into the mark directory from FileHelper. The callback receives the source path and
 * the new file path. Remote or video items come back with the source path as both values. A failed
 * directory creation or a cleared load reports an empty output path.
 */
package com.ralvaza.ctsitetool.ui.project.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvaza.ctsitetool.utils.FileHelper;
import com.ralvaza.ctsitetool.utils.MyToastUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnBitmapWatermarkEventListener;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicWaterHelper {

    public static OnBitmapWatermarkEventListener getAddBitmapWatermarkListener() {
        // The target directory is read once, when the listener is created.
        return new MeBitmapWatermarkEventListener(getSandboxMarkDir());
    }

    private static String getSandboxMarkDir() {
        return FileHelper.getMarkPath();
    }

    private static class MeBitmapWatermarkEventListener implements OnBitmapWatermarkEventListener {
        private final String targetPath;

        public MeBitmapWatermarkEventListener(String targetPath) {
            this.targetPath = targetPath;
        }

        @Override
        public void onAddBitmapWatermark(Context context, String srcPath, String mimeType, OnKeyValueResultCallbackListener call) {

            // Paths holding http and video MIME types skip the watermark and are echoed back
            // unchanged.
            if (!PictureMimeType.isHasHttp(srcPath) && !PictureMimeType.isHasVideo(mimeType)) {
                Glide.with(context)
                        .asBitmap()
                        .sizeMultiplier(0.6f)
                        .load(srcPath)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ByteArrayOutputStream bos = null;
                                FileOutputStream fos = null;
                                String outPutPath = null;
                                try {
                                    bos = new ByteArrayOutputStream();
                                    // resource now refers to the watermarked copy, which is
                                    // recycled once its JPEG bytes are in bos.
                                    resource = ImageWaterUtil.createWaterMaskRightBottom(context, resource, 15, 15);
                                    resource.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                                    resource.recycle();

                                    File waterFile = new File(targetPath);
                                    // The directory must already exist or be created. Otherwise
                                    // the user sees a toast saying folder creation failed, and the
                                    // callback gets an empty output; the finally block still
                                    // closes both streams.
                                    if (!(waterFile.exists() || waterFile.mkdirs())) {
                                        MyToastUtils.showShort("文件夹创建失败，请重试");
                                        call.onCallback(srcPath, "");
                                        return;
                                    }


                                    // File name built by DateUtils.getCreateFileName with the
                                    // "Mark_" prefix, plus ".jpg".
                                    File file = new File(targetPath, DateUtils.getCreateFileName("Mark_") + ".jpg");
                                    fos = new FileOutputStream(file);
                                    fos.write(bos.toByteArray());
                                    fos.flush();
                                    outPutPath = file.getAbsolutePath();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    PictureFileUtils.close(fos);
                                    PictureFileUtils.close(bos);
                                }
                                // The callback runs only after the finally block has closed both
                                // streams.
                                if (call != null) {
                                    call.onCallback(srcPath, outPutPath);
                                }
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                if (call != null) {
                                    call.onCallback(srcPath, "");
                                }
                            }


                        });
            } else {
                call.onCallback(srcPath, srcPath);
            }
        }
    }
}
