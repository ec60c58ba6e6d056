/*
 * Produces a watermarked, shrunken JPEG copy of a picture and reports where it went. Glide loads
 * the Uri as a bitmap at 60% scale, and ImageWaterUtil draws the mark at the bottom right. The
 * result is compressed and written to a new Mark_ file in FileHelper's mark directory. The caller
 * learns the outcome only through IWaterCallBack, invoked from Glide's result callbacks.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvaza.ctsitetool.ui.project.config.ImageWaterUtil;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.picture.lib.utils.PictureFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicWaterUtils {
    /**
     * imgInfo is {width, height} of the marked image. newPath is the written file's path, or ""
     * with null imgInfo when the folder could not be made. When loading fails, both are null. When
     * writing fails, newPath is null but imgInfo is still set.
     */
    public interface IWaterCallBack {
        void onCallback(int[] imgInfo, Uri srcPath, String newPath);
    }

    /**
     * 添加水印
     */
    public static void addWater(Context context, Uri path, IWaterCallBack call) {
        Glide.with(context)
                .asBitmap()
                .sizeMultiplier(0.6f)
                .load(path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap image = ImageWaterUtil.createWaterMaskRightBottom(context, resource,
                                15,15);
                        // Compressing and reading the size must come before recycle, which frees
                        // the marked bitmap's pixels.
                        image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                        int[] newImgInfo = new int[]{image.getWidth(), image.getHeight()};
                        image.recycle();
                        String newPath = null;
                        FileOutputStream fos = null;
                        try {
                            File dir = new File(getSandboxMarkDir());
                            if (!dir.exists()) {
                                if (!dir.mkdirs()) {
                                    MyToastUtils.showShort("文件夹创建失败，请重试");
                                    call.onCallback(null, path, "");
                                    return;
                                }
                            }
                            // The name comes from DateUtils.getCreateFileName with a Mark_ prefix.
                            // An IOException leaves newPath null, but the callback below still
                            // runs.
                            File file = new File(getSandboxMarkDir(), DateUtils.getCreateFileName("Mark_") + ".jpg");
                            fos = new FileOutputStream(file);
                            fos.write(baos.toByteArray());
                            fos.flush();
                            newPath = file.getAbsolutePath();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            PictureFileUtils.close(fos);
                            PictureFileUtils.close(baos);
                        }
                        if (call != null) {
                            call.onCallback(newImgInfo, path, newPath);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (call != null) {
                            call.onCallback(null, path, null);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Nothing from the loaded bitmap is held here, so clearing only logs.
                        Log.d("PicWaterUtils", "onLoadCleared....");
                    }
                });
    }

    /**
     * 图片处理沙盒目录
     */
    private static String getSandboxMarkDir() {
        return FileHelper.getMarkPath();
    }
}
