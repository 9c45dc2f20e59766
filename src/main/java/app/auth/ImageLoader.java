/*
 * Loads images through Glide, sending the current session's access token as a Bearer Authorization
 * header. buildGlideUrl yields null for an empty URL or when there is no session token, and each
 * loader handles that differently: loadBitmap reports null to its callback, loadImage still lets
 * Glide show the placeholder, and loadImageSized leaves the view untouched. Every loader skips
 * Glide when the context is a destroyed VideoPlayerActivity.
 */
package app.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.core.callbacks.VideoPlayerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import app.session.UserSession;
import app.util.Logger;

public class ImageLoader {

    public static final String TAG = ImageLoader.class.getSimpleName();

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * The token is read at call time and attached through LazyHeaders, so token abc sends the
     * header "Authorization: Bearer abc"; with no session or token, null is returned instead of an
     * unauthenticated URL.
     */
    public static GlideUrl buildGlideUrl(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            Logger.error("Image url is empty");
            return null;
        }

        UserSession userSession = EntitlementManager.getInstance().getEntitlementToken();
        Headers glideHeaders = null;
        if (userSession != null && userSession.getAccessToken() != null) {
            glideHeaders = new LazyHeaders.Builder()
                    .addHeader("Authorization", "Bearer " + userSession.getAccessToken())
                    .build();
        }

        if (glideHeaders == null) {
            Logger.error("Glide headers is null");
            return null;
        }

        return new GlideUrl(imageUrl, glideHeaders);
    }

    /**
     * Each early exit hands null to the callback when one is given, so the caller is not left
     * waiting on a load that never starts.
     */
    public static void loadBitmap(Context context, String imageUrl, BitmapCallback callback) {
        if (context == null) {
            Logger.error("Context is null");

            if (callback != null) {
                callback.onBitmapLoaded(null);
            }

            return;
        }

        GlideUrl glideUrl = buildGlideUrl(imageUrl);

        if (glideUrl == null) {
            if (callback != null) {
                callback.onBitmapLoaded(null);
            }

            return;
        }

        // BitmapTarget receives the decoded bitmap at original size, with no animation.
        if (isContextValid(context)) {
            Glide.with(context)
                    .load(glideUrl)
                    .asBitmap()
                    .dontAnimate()
                    .into(new BitmapTarget(callback));
        } else if (callback != null) {
            callback.onBitmapLoaded(null);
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

        GlideUrl glideUrl = buildGlideUrl(imageUrl);

        // Without a URL Glide shows the placeholder, so a recycled row drops its old picture. Untransformed,
        // a picture keeps its ratio instead of being cropped to the display's size for an unmeasured view.
        if (isContextValid(context)) {
            if (placeholder != null) {
                Glide.with(context).load(glideUrl)
                        .placeholder(placeholder.intValue())
                        .error(placeholder.intValue())
                        .crossFade()
                        .dontTransform()
                        .into(imageView);
            } else {
                Glide.with(context).load(glideUrl)
                        .crossFade()
                        .dontTransform()
                        .into(imageView);
            }
        }
    }

    public static void loadImageSized(Context context, String imageUrl, ImageView imageView, Integer width, Integer height) {
        if (context == null) {
            Logger.error("Context is null");
            return;
        }

        if (imageView == null) {
            Logger.error("Image view is null or empty");
            return;
        }

        GlideUrl glideUrl = buildGlideUrl(imageUrl);

        // Unlike loadImage, a missing URL returns before Glide, so the view keeps whatever it
        // showed.
        if (glideUrl == null) {
            return;
        }

        if (isContextValid(context)) {
            // Both sizes are needed to force Glide's decode size; with either one missing, the
            // image loads at the view's size with a cross-fade.
            if (width != null && height != null) {
                Glide.with(context).load(glideUrl)
                        .override(width.intValue(), height.intValue())
                        .into(imageView)
                        .getRequest();
            } else {
                Glide.with(context).load(glideUrl)
                        .crossFade()
                        .into(imageView);
            }
        }
    }

    /**
     * True for any context that is not a VideoPlayerActivity, null included, since instanceof is
     * false for null; every caller rejects a null context before calling.
     */
    public static boolean isContextValid(Context context) {
        // skips loading into a video player activity that is already destroyed
        return !(context instanceof VideoPlayerActivity) || context != null && !((VideoPlayerActivity) context).isActivityDestroyed();
    }
}
