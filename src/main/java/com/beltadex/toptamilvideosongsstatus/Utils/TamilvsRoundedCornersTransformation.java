/*
 * Glide calls transform with a source bitmap and gets back a pooled bitmap of the same size,
 * painted with a clamped bitmap shader as one rounded rectangle. updateDiskCacheKey, equals and
 * hashCode all depend on radius and margin, so instances with equal values share cached results.
 */
package com.beltadex.toptamilvideosongsstatus.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds all four corners of an image by radius px, drawing it inset
 * by margin px on each side (the margin stays transparent).
 */
public class TamilvsRoundedCornersTransformation extends BitmapTransformation {
    /**
     * ID is the class name, so the cache key and the hash differ from other transformations even
     * when the numbers are equal.
     */
    private static final String ID = TamilvsRoundedCornersTransformation.class.getName();
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final int radius;
    private final int margin;

    /**
     * The context is not needed since Glide 4 hands the bitmap pool to transform; callers still
     * pass it, so it is accepted and unused.
     */
    public TamilvsRoundedCornersTransformation(Context context, int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A bitmap from the pool may hold old pixels, so it is cleared before drawing.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Without a local matrix, the shader maps source pixels one-to-one from the canvas origin.
        // The inset rectangle shows only the part inside it, so the source is cropped by margin
        // rather than scaled.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 200×100 bitmap with margin 10, the rounded shape spans x 10–190 and y 10–90.
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Detaches the bitmap so the local canvas no longer refers to the bitmap now handed to
        // Glide.
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * Radius and margin are part of the key, so Glide does not serve an image cached with other
     * corners.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + "radius=" + radius + "margin=" + margin).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TamilvsRoundedCornersTransformation)) {
            return false;
        }
        TamilvsRoundedCornersTransformation other = (TamilvsRoundedCornersTransformation) o;
        return other.radius == radius && other.margin == margin;
    }

    @Override
    public int hashCode() {
        // Equal radius and margin give equal hashes, matching equals. For example, radius 8 and
        // margin 2 add 8000 + 20 to the class name's hash.
        return ID.hashCode() + radius * 1000 + margin * 10;
    }
}
