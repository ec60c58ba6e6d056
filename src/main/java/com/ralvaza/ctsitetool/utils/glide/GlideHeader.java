/*
 * Builds Glide URL models that send a fixed Referer header with the image request. It does this
 * either through LazyHeaders or through this class acting as its own Headers, whose getHeaders
 * returns a new one-entry map on every call. Both public factories replace a null or empty url
 * with the literal "1" before building, because GlideUrl rejects an empty string.
 */
package com.ralvaza.ctsitetool.utils.glide;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.HashMap;
import java.util.Map;

public class GlideHeader implements Headers {

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Referer", "https://www.imagehost.example");
        return map;
    }

    private static Headers createHeader() {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        LazyHeaders lazyHeaders = builder.addHeader("Referer", "https://www.imagehost.example").build();
        return lazyHeaders;
    }

    public static GlideUrl createHeaderUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "1";
        }
        return new GlideUrl(url, new LazyHeaders.Builder().addHeader("Referer", "https://www.imagehost.example").build());
    }

    public static GlideUrl createHeaderUrl2(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "1";
        }
        return new GlideUrl(url, new GlideHeader());
    }
}
