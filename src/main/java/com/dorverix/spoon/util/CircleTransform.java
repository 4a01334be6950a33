/*
 * Glide calls transform with the loaded bitmap; it takes a square bitmap from the pool or makes
 * one, and the shared circleCrop paints the circle, which CircleTransformation reuses for Picasso.
 */
package com.dorverix.spoon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the centred square of the image to a circle.
 */
public class CircleTransform extends BitmapTransformation {
    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The shorter side sets the diameter, so a 300x200 image yields a 200x200 result.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        return circleCrop(toTransform, result);
    }

    /**
     * Draws the centred square of source as a circle filling result, a square bitmap.
     */
    static Bitmap circleCrop(Bitmap source, Bitmap result) {
        int size = result.getWidth();
        Paint paint = new Paint();
        // The offsets centre the square: for 300x200 and size 200 they are 50 and 0.
        paint.setShader(new BitmapShader(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size), BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The class name is the cache key, so every instance shares cached results.
        return getClass().getName();
    }
}
