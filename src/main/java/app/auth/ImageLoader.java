package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.core.callbacks.VideoPlayerActivity;
import app.session.UserSession;
import app.util.Logger;

public class ImageLoader {

    public static final String TAG = "n";

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static b.d.a.d.c.e_2 buildGlideUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            Logger.error("Image url is empty");
            return null;
        }

        UserSession userSession = EntitlementManager.getInstance().getEntitlementToken();
        b.d.a.d.c.l glideHeaders = null;
        if (userSession != null && userSession.getAccessToken() != null) {
            glideHeaders = new b.d.a.d.c.l.a()
                    .a();
        }

        if (glideHeaders == null) {
            Logger.error("Glide headers is null");
            return null;
        }

        return new b.d.a.d.c.e_2(imageUrl, glideHeaders);
    }

    public static void loadBitmap(Context context, String imageUrl, BitmapCallback callback) {
        if (context == null) {
            Logger.error("Context is null");

            if (callback != null) {
                callback.onBitmapLoaded(null);
            }

            return;
        }

        b.d.a.d.c.e_2 glideUrl = buildGlideUrl(imageUrl);

        if (glideUrl == null) {
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }

            return;
        }

        if (isContextValid(context)) {
            b.d.a.k.b(context)
                    .b(glideUrl)
                    .h()
                    .f()
                    .a(new BitmapTarget(callback));
        }

    }

    public static void loadImage(Context context, String imageUrl, ImageView imageView, Integer placeholder) {
        if (context == null) {
            Logger.error("Context is null");
            return;
        }

        if (imageView == null) {
            Logger.error("Image view is null or empty");
            return;
        }

        b.d.a.d.c.e_2 glideUrl = buildGlideUrl(imageUrl);

        if (glideUrl == null) {
            return;
        }

        if (isContextValid(context)) {
            if (placeholder != null) {
                b.d.a.k.b(context).b(glideUrl)
                        .a(placeholder.intValue())
                        .b(placeholder.intValue())
                        .g()
                        .a(imageView);
            } else {
                b.d.a.k.b(context).b(glideUrl)
                        .g()
                        .a(imageView);
            }
        }
    }

    public static void loadImageSized(Context context, String imageUrl, ImageView imageView, Integer maxImageSize, Integer placeholder) {
        if (context == null) {
            Logger.error("Context is null");
            return;
        }

        if (imageView == null) {
            Logger.error("Image view is null or empty");
            return;
        }

        b.d.a.d.c.e_2 glideUrl = buildGlideUrl(imageUrl);

        if (glideUrl == null) {
            return;
        }

        if (isContextValid(context)) {
            if (maxImageSize != null && placeholder != null) {
                b.d.a.k.b(context).b(glideUrl)
                        .a(maxImageSize.intValue(), placeholder.intValue())
                        .a(imageView)
                        .a();
            } else {
                b.d.a.k.b(context).b(glideUrl)
                        .g()
                        .a(imageView);
            }
        }
    }

    public static boolean isContextValid(Context context) {
        // skips loading into a video player activity that is already destroyed
        return !(context instanceof VideoPlayerActivity) || context != null && !((VideoPlayerActivity) context).isActivityDestroyed();
    }
}
