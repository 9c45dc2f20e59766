package app.core.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads the picture at a URL off the main thread and shows it in the view; a picture that cannot
 * be had leaves the view as it is.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    public final ImageView mImageView;

    public ImageLoadTask(ImageView imageView) {
        mImageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.error(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
        }
    }
}
