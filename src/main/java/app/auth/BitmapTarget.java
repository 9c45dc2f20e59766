/*
 * Adapts a Glide bitmap load to ImageLoader.BitmapCallback: the callback receives the decoded
 * bitmap on success, or null after the failure is logged.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.Logger;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public final class BitmapTarget extends SimpleTarget<Bitmap> {

    public final ImageLoader.BitmapCallback listener;

    public BitmapTarget(ImageLoader.BitmapCallback callback) {
        // Integer.MIN_VALUE for both width and height is Glide's original-size marker, so the
        // bitmap is not scaled to a target size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        listener = callback;
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        Logger.error(e);
        listener.onBitmapLoaded(null);
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        listener.onBitmapLoaded(bitmap);
    }

}
