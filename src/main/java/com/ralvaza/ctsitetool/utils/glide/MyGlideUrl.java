/*
 * A GlideUrl whose cache key and equality ignore the trailing "?data=" part of its URL, so the
 * same image with different signatures maps to one cache entry. GlideHelper.createPicHeaderUrl
 * builds these.
 */
package com.ralvaza.ctsitetool.utils.glide;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

public class MyGlideUrl extends GlideUrl {

    private String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    public MyGlideUrl(String url, Headers headers) {
        super(url, headers);
        mUrl = url;
    }

    // The signed "?data=" part changes between requests, so it is left out of the cache key.
    @Override
    public String getCacheKey() {
        return mUrl.replace(findTokenParam(), "");
    }

    private String findTokenParam() {
        String tokenParam = "";
        // lastIndexOf finds the final marker, so "p/a.png?data=k1" gives the key "p/a.png". A URL
        // without "?data=" uses its whole text as the key.
        int tokenKeyIndex = mUrl.lastIndexOf("?data=");
        if (tokenKeyIndex != -1) {
            tokenParam = mUrl.substring(tokenKeyIndex);
        }
        return tokenParam;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideUrl) {
            // Equal to any GlideUrl with the same trimmed key, including a plain GlideUrl.
            return getCacheKey().equals(((GlideUrl) o).getCacheKey());
        } else {
            return false;
        }
    }
}
