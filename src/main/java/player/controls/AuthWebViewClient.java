/*
 * Turns WebView callbacks into a single AuthListener outcome. Whichever comes first of a token
 * redirect, an error or a finished load sets mReported, and every later callback is then ignored.
 */
package player.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.EntitlementManager;

import com.discovery.discoverygo.models.api.Affiliate;

/**
 * Watches the hidden authorize page: the redirect carrying #access_token is a token, an error is a
 * failure, and a page that finishes without either asks the user to sign in again. Reports once.
 */
public class AuthWebViewClient extends WebViewClient {
    public final Context mActivityContext;
    public final Affiliate mAffiliate;
    public final EntitlementManager.AuthListener mListener;
    public final boolean mStopOnToken;
    public boolean mReported;

    public AuthWebViewClient(Context activityContext, Affiliate affiliate, EntitlementManager.AuthListener listener, boolean stopOnToken) {
        mActivityContext = activityContext;
        mAffiliate = affiliate;
        mListener = listener;
        mStopOnToken = stopOnToken;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A URL that contains both markers counts as a success, because the token check runs
        // first.
        if (!mReported && url.contains("#access_token")) {
            mReported = true;
            if (mStopOnToken) {
                // With mStopOnToken set, loading of the redirect target is halted before the
                // listener receives the URL carrying the token.
                view.stopLoading();
            }
            mListener.onAuthSucceeded(mActivityContext, mAffiliate, url);
        } else if (!mReported && url.contains("error_description")) {
            mReported = true;
            mListener.onAuthFailed();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!mReported) {
            mReported = true;
            mListener.onAuthFailed();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any page that finishes first reports onAuthStarted and ends the watch, even one that
        // would have led on to a token redirect.
        if (!mReported) {
            mReported = true;
            mListener.onAuthStarted();
        }
    }
}
