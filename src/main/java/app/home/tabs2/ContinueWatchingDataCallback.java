/*
 * Receives the continue-watching items and hands them to the fragment. It then marks the fragment
 * loaded on every list, not only the first. Errors either invalidate the session or show the home
 * screen error view with the message.
 */
package app.home.tabs2;

import android.content.Context;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.models.interfaces.api.IMediaContent;

import java.util.List;

public class ContinueWatchingDataCallback extends BaseCallback<IMediaContent> {
    private final ContinueWatchingFragment fragment;

    public ContinueWatchingDataCallback(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<IMediaContent> items) {
        super.onListLoaded(items);
        // Each list replaces the fragment's items and is passed on as it arrives.
        fragment.setContinueWatchingItems(items);
        fragment.onFragmentDataLoaded();
    }

    @Override
    public Context getContext() {
        // This returns null once the host activity is destroyed.
        return fragment.isHostActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // A session error invalidates the session instead of showing the home screen error view.
        if (e instanceof SessionException) {
            fragment.invalidateSession();
        } else {
            fragment.showErrorView(ErrorType.HOME_SCREEN_ERROR, e.getMessage());
        }
    }
}
