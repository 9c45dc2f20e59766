package app.ui.myvideos;

import android.content.Context;

import app.api.error.SessionException;
import app.errors.ErrorType;
import app.player.contract.BaseCallback;

import com.discovery.models.interfaces.api.IMediaContent;

import java.util.List;

/**
 * Hands each loaded page of the user's videos to the fragment, which shows it and counts as
 * loaded. A failed load ends the loading, so the next resume tries again.
 */
public class MyVideosPageCallback extends BaseCallback<IMediaContent> {

    public final AbstractMyVideosFragment mFragment;

    public MyVideosPageCallback(AbstractMyVideosFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onListLoaded(List<IMediaContent> items) {
        super.onListLoaded(items);
        mFragment.showItems(items);
        mFragment.onFragmentDataLoaded();
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
        mFragment.cancelLoad();
        if (error instanceof SessionException) {
            mFragment.onSessionInvalidated();
        } else {
            mFragment.showAndTrackErrorView(ErrorType.WATCHLIST_ERROR, error.getMessage());
        }
    }

    @Override
    public Context getContext() {
        return mFragment.isActivityDestroyed() ? null : mFragment.getActivity();
    }
}
