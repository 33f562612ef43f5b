package com.braberix.api.shared.networking.images;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.function.Consumer;

/**
 * Picasso's Target for ImageUtils: kotlinc as the Maven build runs it cannot read the
 * Picasso.LoadedFrom parameter of Target.onBitmapLoaded ("Cannot access class"), so no Kotlin
 * class can override it; this one hands the loaded bitmap, or the failure, to the given
 * functions.
 */
final class BitmapTarget implements Target {
    private final Consumer<Bitmap> loaded;
    private final Consumer<Exception> failed;

    BitmapTarget(Consumer<Bitmap> loaded, Consumer<Exception> failed) {
        this.loaded = loaded;
        this.failed = failed;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        loaded.accept(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        failed.accept(e);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
