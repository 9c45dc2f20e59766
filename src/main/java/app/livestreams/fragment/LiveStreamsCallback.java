/*
 * Receives results from the live-stream pagination and routes them into the fragment it was built
 * with. Every page goes to populateAdapter. The first page that arrives while data is not yet
 * loaded becomes mLiveStreams and triggers onFragmentDataLoaded, and errors are ignored once data
 * is loaded.
 */
package app.livestreams.fragment;

import android.content.Context;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.discoverygo.models.api.LiveStream;

import java.util.List;

public class LiveStreamsCallback extends BaseCallback<LiveStream> {
    private final BaseLiveStreamsFragment fragment;

    public LiveStreamsCallback(BaseLiveStreamsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // Errors on later pages leave the list already shown untouched.
        if (fragment.isFragmentDataLoaded()) {
            return;
        }
        // A SessionException invalidates the session instead of showing the error view.
        if (e instanceof SessionException) {
            BaseLiveStreamsFragment.invalidateSession(fragment);
        } else {
            BaseLiveStreamsFragment.showErrorView(fragment, ErrorType.LIVESTREAM_ERROR, e.getMessage());
        }
    }

    @Override
    public void onListLoaded(List<LiveStream> list) {
        super.onListLoaded(list);
        fragment.populateAdapter(list);
        if (fragment.isFragmentDataLoaded()) {
            return;
        }
        fragment.mLiveStreams = list;
        fragment.onFragmentDataLoaded();
    }

    @Override
    public void onNoNextUrl() {
        super.onNoNextUrl();
        if (fragment.mLiveStreamsAdapter != null) {
            fragment.mLiveStreamsAdapter.onAllItemsLoaded();
        }
    }

    @Override
    public Context getContext() {
        // Returns null instead of the activity once the host activity is destroyed.
        return BaseLiveStreamsFragment.isFragmentActivityDestroyed(fragment) ? null : fragment.getActivity();
    }

}
