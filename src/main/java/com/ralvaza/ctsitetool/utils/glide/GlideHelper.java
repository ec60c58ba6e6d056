/*
 * Loads images into ImageViews through GlideApp, using one shared instance of this class. Each
 * display and displayHeadView overload checks the model first. A String that starts with "http"
 * goes through createPicHeaderUrl, which appends a signed data query and attaches Referer and
 * Cookie headers. Any other model, such as a file, resource id, Uri or non-http string, goes to
 * Glide unchanged. The Context overloads fall back to the application object when given null, and
 * the shorter overloads fill in default placeholder and error images.
 */
package com.ralvaza.ctsitetool.utils.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.ralvaza.ctsitetool.R;
import com.ralvaza.ctsitetool.app.App;
import com.ralvaza.ctsitetool.utils.CSharpSignUtil;

import java.util.Locale;

public class GlideHelper {

    /**
     * Builder's static field is created once, when that nested class is first loaded on the first
     * call here, and every later call returns that same object.
     */
    public static GlideHelper getInstance() {
        return GlideHelper.Builder.GlideLOADER;
    }

    private static class Builder {
        private static final GlideHelper GlideLOADER = new GlideHelper();
    }

    public void display(Object filePath, ImageView imageView) {
        display(App.getAppContext(), filePath, R.drawable.pic_loading_error_drawable, R.drawable.pic_loading_error_drawable, imageView);
    }

    public void display(Context context, Object filePath, ImageView imageView) {
        display(context, filePath, R.drawable.pic_loading_error_drawable, R.drawable.pic_loading_error_drawable, imageView);
    }

    public void display(Context context, Object filePath, int placeRes, ImageView imageView) {
        display(context, filePath, placeRes, placeRes, imageView);
    }

    public void display(Fragment context, Object filePath, ImageView imageView) {
        // startsWith is case-sensitive, so a string beginning "HTTP" skips the signed URL and is
        // loaded as a plain string.
        if (filePath instanceof String && ((String) filePath).startsWith("http")) {
            GlideApp.with(context).load(createPicHeaderUrl((String) filePath)).placeholder(R.drawable.pic_loading_error_drawable).error(R.drawable.pic_loading_error_drawable).into(imageView);
        } else {
            GlideApp.with(context).load(filePath).placeholder(R.drawable.pic_loading_error_drawable).error(R.drawable.pic_loading_error_drawable).into(imageView);
        }
    }

    public void display(Fragment context, Object filePath, ImageView imageView, int width, int height) {
        if (filePath instanceof String && ((String) filePath).startsWith("http")) {
            // Only the http branch adds a center-crop, and neither branch sets a placeholder.
            // override fixes the decoded size to width by height pixels instead of the view's
            // measured size.
            GlideApp.with(context).load(createPicHeaderUrl((String) filePath)).error(R.drawable.pic_loading_error_drawable).override(width, height).apply(RequestOptions.centerCropTransform()).into(imageView);
        } else {
            GlideApp.with(context).load(filePath).error(R.drawable.pic_loading_error_drawable).override(width, height).into(imageView);
        }
    }

    /**
     * checkContext runs before GlideApp.with, so a null context binds the request to the
     * application rather than to an Activity's lifecycle.
     */
    public void display(Context context, Object filePath, int placeRes, int errorRes, ImageView imageView) {
        if (filePath instanceof String && ((String) filePath).startsWith("http")) {
            GlideApp.with(checkContext(context)).load(createPicHeaderUrl((String) filePath)).placeholder(placeRes).error(errorRes).into(imageView);
        } else {
            GlideApp.with(checkContext(context)).load(filePath).placeholder(placeRes).error(errorRes).into(imageView);
        }
    }

    public void displayHeadView(Object filePath, ImageView imageView) {
        displayHeadView(App.getAppContext(), filePath, imageView);
    }

    public void displayHeadView(Context context, Object filePath, ImageView imageView) {
        if (filePath instanceof String && ((String) filePath).startsWith("http")) {
            GlideApp.with(checkContext(context)).load(createPicHeaderUrl((String) filePath)).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(imageView);
        } else {
            GlideApp.with(checkContext(context)).load(filePath).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(imageView);
        }
    }

    public void displayHeadView(Fragment context, Object filePath, ImageView imageView) {
        if (filePath instanceof String && ((String) filePath).startsWith("http")) {
            GlideApp.with(context).load(createPicHeaderUrl((String) filePath)).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(imageView);
        } else {
            GlideApp.with(context).load(filePath).placeholder(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).into(imageView);
        }
    }

    public void displayUnkownFile(Context context, String fileName, ImageView imageView) {
        // Goes through getInstance(), which returns this same object, and so uses the default
        // loading-error image as both placeholder and error.
        getInstance().display(context, fileName, imageView);
    }

    private Context checkContext(Context context) {
        return context != null ? context : App.getInstance();
    }

    public static GlideUrl createPicHeaderUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "1";
        }
        // getCookieData is evaluated here, when the model is created, so the Cookie holds the
        // getUidAuth value of that moment and not of the later fetch.
        return new MyGlideUrl(getFinalUrl(url), new LazyHeaders.Builder().addHeader("Referer", "https://www.imagehost.example").addHeader("Cookie", getCookieData()).build());
    }

    public static String getCookieData() {
        return String.format(Locale.getDefault(), "uid=%s", CSharpSignUtil.getUidAuth());
    }

    public static String getFinalUrl(String url) {
        return String.format(Locale.getDefault(), "%s?data=%s", url, CSharpSignUtil.getZjskAuthEncode(url));
    }
}
