/*
 * Shows one support page inside a WebView. doLoadData cancels any earlier request, shows the
 * loader and asks PageRepository for the page at the href argument. SupportPageCallback then fills
 * mContent and mFormat and calls onFragmentDataLoaded, which renders HTML directly and loads
 * anything else as a URL. The loaded flag is set only when the page finishes, so until then
 * onResume reloads and onPause cancels.
 */
package app.web.fragments;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.content.fetch.FrontDoorManager;
import app.content.fetch.PageRepository;
import app.errors.ErrorType;
import app.player.contract.ContentLoadable;
import app.util.Logger;

import com.discovery.discoverygo.models.api.enums.FormatEnum;
import com.discovery.discoverygo.models.api.enums.RelEnum;

public class SupportPageFragment extends WebViewBaseFragment implements ContentLoadable {

    public static final String TAG = Logger.getTag(SupportPageFragment.class.getSimpleName());
    public PageRepository mSupportPageTask;
    public String mHref;
    public String mContent;
    public String mHrefAnchor;
    public FormatEnum mFormat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data == null) {
            showAndTrackErrorView(ErrorType.UNKNOWN_APPLICATION_ERROR, "No arguments provided to " + TAG);
            return;
        }
        mHref = data.getString("href");
        // When the href equals the front door's contact link, the mOpenOutsideOfApp flag inherited
        // from WebViewBaseFragment is set.
        if (mHref.equals(FrontDoorManager.getInstance().getLinkHref(RelEnum.CONTACT))) {
            mOpenOutsideOfApp = true;
        }
        mHrefAnchor = data.getString("href_anchor");
    }

    @Override
    public void doLoadData() {
        Logger.info("doLoadData");
        // Cancelling first drops any in-flight request and nulls mSupportPageTask, so the check
        // below creates a new repository on every load.
        doCancelLoad();
        showLoaderView();
        setIsFragmentDataLoaded(false);

        if (mSupportPageTask == null)
            mSupportPageTask = new PageRepository();

        mSupportPageTask.getSupportPageByHref(getActivity(), mHref, new SupportPageCallback(this));
    }

    @Override
    public void onFragmentDataLoaded() {
        Logger.info("onFragmentDataLoaded");
        Logger.info(String.format("mFormat: %s", mFormat));
        Logger.info(String.format("mContent Length: %d", mContent == null ? 0 : mContent.length()));

        // Only HTML is loaded as content; every other format treats mContent as a URL. mFormat
        // must be set before this point.
        switch (mFormat) {
            case HTML:
                loadContent(mContent);
                break;
            default:
                loadUrl(mContent);
                break;
        }
    }

    /**
     * Stops the WebView and cancels the current repository's requests; dropping the reference
     * makes doLoadData build a fresh one.
     */
    public void doCancelLoad() {
        Logger.info("doCancelLoad");
        stopWebViewLoading();
        if (mSupportPageTask != null) {
            mSupportPageTask.cancelAll();
            mSupportPageTask = null;
        }
    }

    @Override
    public void onResume() {
        Logger.info("onResume");
        super.onResume();

        // Reloads whenever the last load never reached onPageFinished, for example after an error
        // or a pause mid-load.
        if (!isFragmentDataLoaded())
            doLoadData();
    }

    @Override
    public void onPause() {
        Logger.info("onPause");
        super.onPause();

        if (!isFragmentDataLoaded())
            doCancelLoad();
    }

    @Override
    public String getHrefAnchor() {
        return mHrefAnchor;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        showContentView();
        // Marks the data loaded; onReceivedError clears the flag again, so the next onResume
        // reloads.
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        setIsFragmentDataLoaded(false);
        showAndTrackErrorView(ErrorType.SETTINGS_ERROR, description);
    }

    // Used by SupportPageCallback
    void setContent(String content) {
        mContent = content;
    }

    void setFormat(FormatEnum format) {
        mFormat = format;
    }

    void invalidateSession() {
        onSessionInvalidated();
    }

    public void showErrorView(ErrorType errorType, String message) {
        showAndTrackErrorView(errorType, message);
    }

}
