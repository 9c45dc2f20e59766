/*
 * Delivers the result of a support-page fetch to its fragment. On success it stores content and
 * format before calling onFragmentDataLoaded, which reads both. A SessionException invalidates the
 * session, any other error shows the settings error view with the exception's message, and a
 * cancel is only logged.
 */
package app.web.fragments;

import app.api.error.SessionException;
import app.task.cancel.Callback;
import app.errors.ErrorType;
import app.util.Logger;

import com.discovery.discoverygo.models.api.SupportPage;

public class SupportPageCallback implements Callback<SupportPage> {
    private final SupportPageFragment mFragment;

    public SupportPageCallback(SupportPageFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onSuccess(SupportPage item) {
        mFragment.setContent(item.getContent());
        mFragment.setFormat(item.getFormat());
        mFragment.onFragmentDataLoaded();
    }

    @Override
    public void onError(Exception error) {
        Logger.error(error);

        if (error instanceof SessionException) {
            // Handle session invalidation error
            mFragment.invalidateSession();
        } else {
            // Handle other errors
            mFragment.showErrorView(ErrorType.SETTINGS_ERROR, error.getMessage());
        }
    }

    @Override
    public void onCancelled() {
        Logger.warn("onCancelled");
    }
}
