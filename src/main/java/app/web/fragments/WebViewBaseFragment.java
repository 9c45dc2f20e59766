/*
 * Inflates a web view with JavaScript on and forwards its page, error, link and login callbacks to
 * overridable methods of the fragment. By default these scroll to the anchor, log errors, keep
 * links inside and cancel logins. loadUrl and loadContent do nothing once onDestroyView has
 * cleared the web view, and when mOpenOutsideOfApp is set, loadUrl starts a view intent instead of
 * loading.
 */
package app.web.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.player.listeners.WebViewActivityListener;
import app.shows.ui.BaseContentFragment;
import app.util.Logger;

import com.discovery.velgo.R;

import org.json.JSONObject;

/**
 * A web page shown in a web view, from its URL or as HTML content; the web view's events go to
 * the subclass. A loaded page scrolls to the subclass's anchor. A page to open outside the app is
 * handed to the browser instead.
 */
public abstract class WebViewBaseFragment extends BaseContentFragment {

    /**
     * Set in onCreateDelegateView and cleared in onDestroyView; the loading methods check it for
     * null, so calls made while there is no view are ignored.
     */
    public WebView mWebView;
    public WebViewActivityListener mWebViewActivityListener;
    /**
     * Read only by loadUrl; when true, the URL goes to an ACTION_VIEW intent instead of the web
     * view.
     */
    public boolean mOpenOutsideOfApp;

    /**
     * The part of the page to show, or null for its top.
     */
    public abstract String getHrefAnchor();

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        mWebView = view.findViewById(R.id.webView);
        // onPageFinished relies on JavaScript, because it sets location.hash through
        // evaluateJavascript.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The client only forwards, so a subclass changes behaviour by overriding the fragment's
        // methods of the same names, without installing its own client.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                WebViewBaseFragment.this.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                WebViewBaseFragment.this.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return WebViewBaseFragment.this.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
                WebViewBaseFragment.this.onReceivedHttpAuthRequest(webView, handler, host, realm);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later calls to loadUrl, loadContent and stopWebViewLoading
        // no-ops.
        mWebView = null;
        super.onDestroyView();
    }

    public void onPageFinished(WebView view, String url) {
        if (getHrefAnchor() != null) {
            // JSONObject.quote makes the anchor a quoted, escaped string literal: for anchor faq
            // the script is location.hash = "faq", which scrolls to that target.
            view.evaluateJavascript("location.hash = " + JSONObject.quote(getHrefAnchor()), null);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors are only logged at warn level; nothing is shown to the user here.
        Logger.warn(String.format("onReceivedError(%d, %s) for %s", errorCode, description, failingUrl));
    }

    /**
     * Links stay in the web view.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the link itself.
        return false;
    }

    /**
     * Pages behind a login are refused.
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Cancelling the handler refuses the login without any prompt.
        handler.cancel();
    }

    public WebViewActivityListener getWebViewActivityListener() {
        return mWebViewActivityListener;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void stopWebViewLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    public void loadUrl(String url) {
        if (mOpenOutsideOfApp) {
            // Even though nothing loads in the web view, the fragment shows its content view and
            // reports its data as loaded.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            showContentView();
            setIsFragmentDataLoaded(true);
        } else if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void loadContent(String html) {
        if (mWebView != null) {
            // With a null base URL, the page's base is about:blank.
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
