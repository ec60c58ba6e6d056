/*
 * Shows one image in a zoomable PhotoView. init reads the URL from the arguments set by
 * newInstance and first loads a reduced bitmap only to learn the image's proportions. It chooses
 * the scale type from those proportions, then asks GlideHelper to display the URL bounded by the
 * size that BitmapUtils computes.
 */
package com.ralvaza.ctsitetool.ui.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.base.BaseFragment;
import com.ralvaza.ctsitetool.utils.glide.GlideHelper;
import com.github.chrisbanes.photoview.PhotoView;
import com.luck.picture.lib.utils.BitmapUtils;
import com.luck.picture.lib.utils.MediaUtils;

/**
 * 图片预览
 */

public class PreviewItemFragment extends BaseFragment {
    public static final String IMG_URL = "img_url";
    @BindView(R.id.photoView)
    PhotoView photoView;

    /**
     * Factory used by PreviewActivity's adapter. The URL travels in the arguments Bundle, so it
     * survives when the fragment is re-created.
     */
    public static PreviewItemFragment newInstance(String imgUrl) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putString(IMG_URL, imgUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void init(View view) {
        Bundle bundle = getArguments();
        // A fragment created without newInstance has no arguments and shows nothing.
        if (bundle == null) {
            return;
        }
        String url = bundle.getString(IMG_URL);

        // sizeMultiplier 0.6 decodes this measuring pass at 60% size, so a 1000x2000 image arrives
        // as about 600x1200. Only its width-to-height shape matters for the steps below.
        RequestBuilder<Bitmap> requestBuilder = Glide
                .with(this)
                .asBitmap()
                .sizeMultiplier(0.6f);

        requestBuilder.load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                final int[] imageSize = new int[]{resource.getWidth(), resource.getHeight()};
                setCoverScaleType(imageSize[0], imageSize[1]);
                final int[] maxBitmapSize = BitmapUtils.getMaxImageSize(imageSize[0], imageSize[1]);
                GlideHelper.getInstance().display(PreviewItemFragment.this, url, photoView, maxBitmapSize[0], maxBitmapSize[1]);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }

    /**
     * Images that MediaUtils counts as long are cropped to fill the view. All other images are
     * fitted whole inside it.
     */
    protected void setCoverScaleType(int imageWidth, int imageHeight) {
        if (MediaUtils.isLongImage(imageWidth, imageHeight)) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.frag_preview_item;
    }
}
