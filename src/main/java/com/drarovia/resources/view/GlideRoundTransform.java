/*
 * Glide transformation that center-crops a bitmap to the target size and then rounds its corners.
 * The radius is converted from dp to pixels once, in the constructor. equals, hashCode and the
 * disk cache key all depend on the class ID and that pixel radius, so Glide's caches treat two
 * instances as interchangeable only when their radii match.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，先居中裁剪再切圆角，radius 单位为 dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.drarovia.resources.view.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // dp to px with rounding: at density 1.5, radiusDp 5 gives 7.5 + 0.5, truncated to 8 px.
        this.radius = (int) (context.getResources().getDisplayMetrics().density * radiusDp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the corners land on the final output size, not on the source
        // bitmap's edges.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with hashCode and updateDiskCacheKey, otherwise Glide could reuse a cached
        // result drawn with a different radius.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Any change to ID or to the radius produces a new key, so older cached results are not
        // reused.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
