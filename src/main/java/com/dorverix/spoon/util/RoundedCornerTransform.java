/*
 * Converts the dp radius to pixels once, then on each load paints the whole image through a shader
 * onto a same-size bitmap as a rounded rectangle.
 */
package com.dorverix.spoon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image by a radius given in dp.
 */
public class RoundedCornerTransform extends BitmapTransformation {
    private final int radiusPx;

    public RoundedCornerTransform(Context context, int radiusDp) {
        super(context);
        // At density 2.0, 8 dp gives 16 pixels.
        radiusPx = Util.dip2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Both corner radii are the same, so the corners are circular arcs.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radiusPx, radiusPx, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the radius keeps results with different radii apart in Glide's cache; a 16 px
        // radius gives the class name followed by 16.
        return getClass().getName() + radiusPx;
    }
}
