package com.ralvaza.ctsitetool.utils.glide;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} type of this app, shaped like the class Glide's annotation processor
 * generates for {@link OkHttpAppGlideModule}. {@link GlideRequests} keeps its default options in
 * this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

  /**
   * @see RequestOptions#apply(BaseRequestOptions)
   */
  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // RequestOptions returns this object or, when auto-clone is on, a clone of it; either way the
    // runtime class is GlideOptions.
    return (GlideOptions) super.apply(options);
  }
}
