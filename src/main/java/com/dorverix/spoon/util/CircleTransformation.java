/*
 * Adapts the shared circle crop to Picasso, always drawing into a freshly created square bitmap.
 */
package com.dorverix.spoon.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the centred square of the image to a circle.
 */
public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = CircleTransform.circleCrop(source, Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this as the cache key, so it must differ from the keys of other
        // transformations.
        return "circle";
    }
}
