package app.auth;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.Logger;

public final class BitmapTarget extends b.d.a.h.b.g<Bitmap> {

    public final ImageLoader.BitmapCallback listener;

    public BitmapTarget(ImageLoader.BitmapCallback callback) {
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        listener = callback;
    }

    @Override
    public void a(Exception e, Drawable drawable) {
        Logger.logThrowable(e);
        listener.onBitmapLoaded(null);
    }

    @Override
    public void a(Bitmap bitmap, b.d.a.h.a.c_2 animation) {
        listener.onBitmapLoaded(bitmap);
    }

}
