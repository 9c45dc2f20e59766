package stub;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WebView engine under Robolectric, whose WebView does not navigate. loadUrl
 * fetches the page over HTTP on a thread of its own, following redirects, then hands each URL to
 * the WebViewClient on the main thread as a browser would: shouldOverrideUrlLoading for each
 * redirect, onPageStarted, then onPageFinished, or onReceivedError when a page can't be had.
 * stopLoading ends that. Only this machine is fetched: another host fails as a name lookup would.
 */
@Implements(WebView.class)
public class WebViewEngine extends ShadowWebView {

    @RealObject
    public WebView mWebView;
    public volatile int mLoad;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        final int load = ++mLoad;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<String> urls = new ArrayList<>();
            int error = navigate(url, urls);
            main.post(() -> replay(load, urls, error));
        }).start();
    }

    @Implementation
    protected void stopLoading() {
        mLoad++;
    }

    /** Follows the url's redirects into urls; returns 0, or the WebViewClient error of the last one. */
    public static int navigate(String url, List<String> urls) {
        for (int hop = 0; hop < 10; hop++) {
            urls.add(url);
            try {
                URL address = new URL(url);
                if (!address.getHost().equals("127.0.0.1") && !address.getHost().equals("localhost")) {
                    return WebViewClient.ERROR_HOST_LOOKUP;
                }
                HttpURLConnection connection = (HttpURLConnection) address.openConnection();
                connection.setInstanceFollowRedirects(false);
                connection.setReadTimeout(60000);
                int status = connection.getResponseCode();
                if (status / 100 != 3) {
                    return status < 400 ? 0 : WebViewClient.ERROR_UNKNOWN;
                }
                url = new URL(address, connection.getHeaderField("Location")).toString();
            } catch (Exception e) {
                return WebViewClient.ERROR_CONNECT;
            }
        }
        return WebViewClient.ERROR_REDIRECT_LOOP;
    }

    public void replay(int load, List<String> urls, int error) {
        WebViewClient client = getWebViewClient();
        for (int i = 0; i < urls.size(); i++) {
            if (load != mLoad || (i > 0 && client.shouldOverrideUrlLoading(mWebView, urls.get(i)))) {
                return;
            }
            client.onPageStarted(mWebView, urls.get(i), null);
        }
        String last = urls.get(urls.size() - 1);
        if (load != mLoad) {
            return;
        }
        if (error != 0) {
            client.onReceivedError(mWebView, error, "net::error " + error, last);
        } else {
            client.onPageFinished(mWebView, last);
        }
    }
}
