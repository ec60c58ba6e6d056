/*
 * Implements PictureSelector's ImageEngine with Glide, and also turns the picker's result intent
 * into path strings. Every load first checks the context with
 * ActivityCompatHelper.assertValidRequest and does nothing when the context is rejected. Grid and
 * album images are decoded at fixed pixel sizes, with a center crop and the picker's placeholder.
 * A single instance comes from createGlideEngine.
 */
package com.ralvaza.ctsitetool.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide-backed image loader for PictureSelector, plus reading the picker's result.
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine createGlideEngine() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created the first time createGlideEngine touches this class, and
     * class initialization runs that only once.
     */
    private static class Holder {
        private static final GlideEngine INSTANCE = new GlideEngine();
    }

    private GlideEngine() {
    }

    /**
     * Local file paths of the media picked by forResult(requestCode). A missing intent or an
     * empty selection gives an empty list.
     */
    public static ArrayList<String> transfor(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        if (data == null) return paths;
        List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
        if (result == null) return paths;
        for (LocalMedia media : result) {
            // The real path is a plain file path, which the uploads open as a File; the other
            // path can be a content:// uri.
            String path = TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath();
            // Media with neither path set are skipped, so the list can be shorter than the
            // selection.
            if (!TextUtils.isEmpty(path)) paths.add(path);
        }
        return paths;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // override sets the decode size in pixels, so the image is loaded at maxWidth by maxHeight
        // instead of its full size.
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * Folder covers are small squares with rounded corners.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Decoded at 180 by 180 pixels. The transforms run in the order given, so the 8 px corners
        // are rounded on the already cropped square.
        Glide.with(context).load(url)
                .override(180, 180)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        // Grid thumbnails are decoded at 200 by 200 pixels and cropped to fill the cell.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        // pauseRequests and resumeRequests act on the request manager for this context.
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return;
        Glide.with(context).resumeRequests();
    }
}
