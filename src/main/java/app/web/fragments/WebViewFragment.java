package app.web.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.errors.ErrorType;
import app.player.contract.ContentLoadable;
import app.player.listeners.RoadBlockLaunchVideoListener;
import app.player.listeners.WebViewActivityListener;
import app.util.Logger;

import com.discovery.discoverygo.DiscoveryApplication;

public class WebViewFragment extends WebViewBaseFragment implements ContentLoadable, RoadBlockLaunchVideoListener {

    public static final String TAG = Logger.getTag(WebViewFragment.class.getSimpleName());
    public String mHref;
    public RoadBlockLaunchVideoListener mRoadBlockActivityLaunchVideoListener;
    public boolean isWebViewAvailable;

    @Override
    public void onAttach(Activity activity) {
        Logger.debug("onAttach");
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the interface the host activity
            // lacks.
            mWebViewActivityListener = (WebViewActivityListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IWebViewActivityListener");
        }

        try {
            mRoadBlockActivityLaunchVideoListener = (RoadBlockLaunchVideoListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement " + "IRoadBlockActivityListener.ILaunchVideoActivityListener");
        }
    }

    @Override
    public String getHrefAnchor() {
        Logger.debug("getHrefAnchor");
        // Always null, since onCreate reads no anchor argument for this fragment.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.debug("onCreate");
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data == null) {
            showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "No arguments provided to " + TAG);
            return;
        }
        mHref = data.getString("href");
    }

    @Override
    public void doLoadData() {
        Logger.debug("doLoadData");
        // Stops any load still in progress before a new one starts.
        doCancelLoad();
        showLoaderView();
        setIsFragmentDataLoaded(false);

        // No repository call here: the href is loaded directly, and completion arrives through
        // onPageFinished.
        loadUrl(mHref);
    }

    @Override
    public void onFragmentDataLoaded() {
        Logger.debug("onFragmentDataLoaded");
        showContentView();
        // showContentView runs first, but when the view is gone the loaded flag stays false, so a
        // later onResume reloads.
        if (getView() == null) {
            showAndTrackErrorView(ErrorType.HOME_SCREEN_ERROR, "View has been destroyed");
            return;
        }
        setIsFragmentDataLoaded(true);
    }

    public void doCancelLoad() {
        Logger.debug("doCancelLoad");
        stopWebViewLoading();
    }

    @Override
    public void onResume() {
        Logger.debug("onResume");
        if (!isFragmentDataLoaded()) {
            doLoadData();
            Logger.debug("onResume, fragment data previousy not loaded: doLoadData() completed");
        } else {
            Logger.debug("onResume, fragment data previousy loaded");
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.debug("onPause");
        super.onPause();

        // A load that had not finished is stopped; a page that already finished is left as it is.
        if (!isFragmentDataLoaded()) {
            doCancelLoad();
        }

        Logger.debug("onPause href is : " + mHref);
    }

    // Gets callback when HTML page is loaded
    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug("onWebViewPageFinished start ...");
        super.onPageFinished(view, url);

        if (getWebViewActivityListener() != null) {
            // The return URL is the application's stored last WebView URL, which
            // shouldOverrideUrlLoading sets before launching a video.
            getWebViewActivityListener().setReturnUrl(DiscoveryApplication.mInstance.getLastWebViewUrl());
        }
        onFragmentDataLoaded();
        Logger.debug("onWebViewPageFinished end");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug("onWebViewReceivedError");
        super.onReceivedError(view, errorCode, description, failingUrl);
        setIsFragmentDataLoaded(false);
        showAndTrackErrorView(ErrorType.SETTINGS_ERROR, description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean isUrlMatching = url != null && url.contains("go://videos/");
        if (isUrlMatching) {
            // The video id follows the roadblock video prefix
            int startIndex = url.indexOf("go://videos/");
            int videoIdStart = startIndex + 12;
            String videoId = url.substring(videoIdStart);

            Logger.debug("shouldWebViewOverrideUrlLoading for " + url + ", launching videoId " + videoId);
            Logger.debug("shouldWebViewOverrideUrlLoading webView URL is : " + getWebView().getUrl());
            // Saves the page that showed the link so a later onPageFinished can hand it to the
            // activity as the return URL.
            DiscoveryApplication.mInstance.setLastWebViewUrl(getWebView().getUrl());
            launchRoadblockVideo(videoId);

            // Returning true stops the WebView from loading the video link itself.
            return true;
        }
        Logger.debug("shouldWebViewOverrideUrlLoading for " + url + ", isUrlMatching: false");
        // Any other URL, including null, is left to the base class.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        Logger.debug("onWebViewReceivedHttpAuthRequest");
        // Basic authentication is not supported; the base cancels the request.
        Logger.error("onWebViewReceivedHttpAuthRequest: basic authentication is not supported in this environment");
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void launchRoadblockVideo(String videoId) {
        Logger.debug("launchRoadblockVideo for videoId: " + videoId);
        // Needs onAttach to have run, since this listener field is set only there.
        mRoadBlockActivityLaunchVideoListener.launchRoadblockVideo(videoId);
    }
}
